/*
 * Reports the kind as not DB-storable and returns no tab key for any pane info.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwConversationPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = false
    override fun tabKey(info: PaneInfo): TabKey? {
        return null
    }
}
