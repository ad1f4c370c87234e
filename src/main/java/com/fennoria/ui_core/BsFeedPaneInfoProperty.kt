/*
 * Feed pane properties: DB-storable, with one tab key per feed, made of bs_feed_ followed by the
 * feed URI in the pane's param.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsFeedPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        return TabKey("bs_feed_" + info.param.feedUri)
    }
}
