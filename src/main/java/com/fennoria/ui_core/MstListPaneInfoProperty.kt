package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import format.KeyFormatter

class MstListPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        // The "mst_list_" prefix keeps these keys apart from "list_" keys for the same numeric id.
        val tabKey = KeyFormatter.format(info.param.listIdAsLong, "mst_list_")
        return TabKey(tabKey)
    }
}
