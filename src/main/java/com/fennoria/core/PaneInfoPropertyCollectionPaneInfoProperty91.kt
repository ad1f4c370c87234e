/*
 * Describes the likes pane with a heart icon. When a screen name is set, both the tab key and the
 * title are scoped to it; otherwise generic values are used. The storable flag is false.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty91 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return FontAwesomeIcon.HEART
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // Screen name "abc" gives "bs_like_abc"; null gives "bs_like".
        return pi.param.screenName?.let { screenName -> TabKey("bs_like_$screenName") } ?: TabKey("bs_like")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // The screen name fills the format argument of the per-user title string. Without a screen
        // name, the fixed generic title is returned instead.
        return pi.param.screenName?.let { screenName -> context.getString(R.string.pane_name_likes_of, screenName) }
            ?: context.getString(R.string.pane_name_favorite_like)
    }

    override val isDBStorableType: Boolean = false
}
