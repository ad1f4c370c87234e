/*
 * User search pane properties: its type is DB-storable, although the pane has no tab key.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsSearchUserPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey? {
        return null
    }
}
