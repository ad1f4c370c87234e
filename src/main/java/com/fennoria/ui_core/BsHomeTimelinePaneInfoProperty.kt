/*
 * Home timeline pane properties: DB-storable, and TabKeyFactory builds the tab key from the pane
 * info and the name bs_home_timeline.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsHomeTimelinePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "bs_home_timeline")
    }
}
