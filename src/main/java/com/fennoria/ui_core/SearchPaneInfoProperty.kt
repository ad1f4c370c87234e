/*
 * Keys search panes as "search_" plus the search name, returning null if the parameter has none.
 * The type is storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class SearchPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey? {
        val searchName = info.param.searchName ?: return null
        return TabKey("search_$searchName")
    }
}
