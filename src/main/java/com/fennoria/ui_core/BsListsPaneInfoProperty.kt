/*
 * Lists pane properties: not DB-storable, with a tab key per screen name.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class BsListsPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey {
        val screenName = info.param.screenName
        // With no screen name the key is bs_lists, and the screen name foo gives bs_lists_foo.
        return if (screenName == null) {
            TabKey("bs_lists")
        } else {
            TabKey("bs_lists_" + screenName)
        }
    }
}
