/*
 * Builds the storable tab key "mst_list_" followed by the parameter's list id, taken as a Long and
 * concatenated as text.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MstListPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        val tabKey = "mst_list_" + info.param.listIdAsLong
        return TabKey(tabKey)
    }
}
