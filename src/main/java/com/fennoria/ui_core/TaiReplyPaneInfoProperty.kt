/*
 * Reports this pane type as not database-storable and lets TabKeyFactory build its tab key from
 * PaneInfo and tai_reply.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TaiReplyPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKeyFactory.createTabKey(info, "tai_reply")
    }
}
