/*
 * Returns the fixed TabKey.MST_TIMELINE for every pane info, ignoring its parameters; DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MstHomeTimelinePaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey? =
        TabKey.MST_TIMELINE

    override val isDBStorableType: Boolean = true
}
