/*
 * Keys the tab by the parameter's screenName, so "abc" gives "tw_like_abc", and reports the kind
 * as DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwLikePaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey? =
        info.param.let { param ->
            val normalized = param.screenName
            // A null screenName gives the bare "tw_like", a key string shared by every such pane.
            if (normalized == null) {
                TabKey("tw_like")
            } else {
                TabKey("tw_like_$normalized")
            }
        }

    override val isDBStorableType: Boolean = true
}
