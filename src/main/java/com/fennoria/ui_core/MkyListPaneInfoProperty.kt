/*
 * Builds the tab key from "mky_list_" and the list id taken in its string form, and marks the type
 * storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyListPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        val tabKey = "mky_list_" + info.param.listIdAsString
        return TabKey(tabKey)
    }
}
