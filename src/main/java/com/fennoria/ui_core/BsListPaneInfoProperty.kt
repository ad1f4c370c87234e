/*
 * Builds this pane kind's tab key by prefixing "bs_list_" to the pane parameter's list URI, and
 * marks the type storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsListPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKey("bs_list_" + info.param.listUri)
    }
}
