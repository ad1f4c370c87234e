package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

/**
 * Pane for retweets of the user; DB storable, with one fixed tab key shared by all such panes.
 */
class PaneInfoPropertyCollectionPaneInfoProperty11 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("rt_of_me")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_rt_of_me)
    }

    override fun getIconId(info: PaneInfo): d_2 {
        return a_2.RETWEET
    }
}
