/*
 * Builds the tab key of a non-storable pane from its search name, so cats gives tai_search_cats.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TaiSearchPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        // A null search name yields a null key.
        val querySimple = info.param.searchName ?: return null
        return TabKey("tai_search_$querySimple")
    }
}
