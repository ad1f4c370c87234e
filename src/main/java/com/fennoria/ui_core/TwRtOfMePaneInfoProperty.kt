/*
 * Storable in the database; the tab key comes from TabKeyFactory, given the PaneInfo and the fixed
 * base rt_of_me.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwRtOfMePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKeyFactory.createTabKey(info, "rt_of_me")
    }
}
