/*
 * Hands the pane info and the prefix "mst_reply" to TabKeyFactory to produce the tab key. The type
 * is storable.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MstReplyPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "mst_reply")
    }
}
