/*
 * Storable in the database; every pane of this type shares the constant TabKey.TW_TIMELINE,
 * whatever its PaneInfo.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwHomeTimelinePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKey.TW_TIMELINE
    }
}
