/*
 * Produces the tab key "list_" followed by the parameter's numeric list id, joined as text, and
 * marks the type storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class ListPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        val listId = info.param.listIdAsLong
        return TabKey("list_" + listId)
    }
}
