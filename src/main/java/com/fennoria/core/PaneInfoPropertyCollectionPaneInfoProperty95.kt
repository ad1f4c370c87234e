/*
 * Describes a single-feed pane. Its icon comes from TPIcons, its title is the feed name from the
 * pane parameters, and its storable flag is true.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty95 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): d_2 {
        return TPIcons.getListIcon()
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // The feed URI is embedded as-is, so each distinct URI gets its own key; URI "x" gives
        // "bs_feed_x".
        return TabKey("bs_feed_${pi.param.feedUri}")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return pi.param.feedName
    }

    override val isDBStorableType: Boolean = true
}
