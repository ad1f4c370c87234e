/*
 * isDBStorableType is a getter that returns false, and tabKey gives null for every pane info.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyUserPinnedNotesPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        return null
    }
}
