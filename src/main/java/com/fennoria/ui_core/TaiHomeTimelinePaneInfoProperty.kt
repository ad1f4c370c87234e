/*
 * Reports this pane type as not database-storable and delegates its tab key to TabKeyFactory with
 * the fixed base tai_home_timeline.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TaiHomeTimelinePaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKeyFactory.createTabKey(info, "tai_home_timeline")
    }
}
