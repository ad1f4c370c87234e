/*
 * Bookmark pane properties: not DB-storable, and TabKeyFactory builds the tab key from the pane
 * info and the name bs_bookmark.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsBookmarkPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "bs_bookmark")
    }
}
