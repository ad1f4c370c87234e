/*
 * Builds the tab key with TabKeyFactory from the pane info and "mst_local_timeline";
 * isDBStorableType is a getter that returns true on every read.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MstLocalTimelinePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "mst_local_timeline")
    }
}
