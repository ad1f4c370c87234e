/*
 * Derives the tab key as "bs_search_" plus the pane's search name. It returns null when no search
 * name is set, and marks the type storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsSearchPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean = true
    override fun tabKey(info: PaneInfo): TabKey? {
        val searchName = info.param.searchName ?: return null
        return TabKey("bs_search_$searchName")
    }
}
