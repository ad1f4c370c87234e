/*
 * Keys the pane as "mky_clip_" plus the clip id from the pane parameters, and reports the type as
 * storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyClipPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKey("mky_clip_" + info.param.clipId)
    }
}
