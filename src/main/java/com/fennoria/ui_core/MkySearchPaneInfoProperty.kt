/*
 * Keys search panes as "mky_search_" plus the search name, or yields null when the name is absent.
 * The type is storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkySearchPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey? {
        val searchName = info.param.searchName ?: return null
        return TabKey("mky_search_$searchName")
    }
}
