/*
 * Creates the tab key through TabKeyFactory from the pane info with the prefix "reply". Panes of
 * this kind are storable.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class ReplyPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "reply")
    }
}
