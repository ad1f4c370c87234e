/*
 * Marks this pane type as not storable in the database; TabKeyFactory derives its tab key from the
 * PaneInfo and base tai_like.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TaiLikePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKeyFactory.createTabKey(info, "tai_like")
    }
}
