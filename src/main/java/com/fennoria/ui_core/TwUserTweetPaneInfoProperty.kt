/*
 * Storable in the database; the tab key is derived only from the pane's screenName through
 * TabKey.makeMytweetTabKey.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwUserTweetPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKey.makeMytweetTabKey(info.param.screenName)
    }
}
