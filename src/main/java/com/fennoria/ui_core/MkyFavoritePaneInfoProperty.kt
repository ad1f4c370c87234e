/*
 * Builds the tab key through TabKeyFactory from the pane info and the base "mky_favorite", and
 * reports the kind as DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyFavoritePaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey = TabKeyFactory.createTabKey(info, "mky_favorite")
    override val isDBStorableType: Boolean = true
}
