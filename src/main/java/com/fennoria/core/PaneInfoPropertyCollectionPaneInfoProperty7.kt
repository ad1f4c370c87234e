/*
 * Describes a likes pane that is database-storable. Both its icon and its title resource are
 * picked through FavLikeSelector, and its tab key is built from the pane's screen name.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.FavLikeSelector

internal class PaneInfoPropertyCollectionPaneInfoProperty7 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return FavLikeSelector.getLikeIcon()
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        // FavLikeSelector.favOrLike maps the favorite string resource to the resource id that is
        // actually loaded.
        return context.getString(FavLikeSelector.favOrLike(R.string.pane_name_favorite_favorite))
    }

    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The key carries the screen name so that each user's likes pane gets its own key. For
        // example, screenName "abc" gives "tw_like_abc", and a null screenName gives the plain
        // "tw_like".
        val screenName = pi.param.screenName
        return if (screenName == null) {
            TabKey("tw_like")
        } else {
            TabKey("tw_like_" + screenName)
        }
    }
}
