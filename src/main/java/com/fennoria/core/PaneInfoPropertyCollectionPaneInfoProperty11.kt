/*
 * Supplies fixed properties for one pane type with a constant tab key, title and retweet icon;
 * unlike the neighbouring constant-key panes, it reports itself as DB-storable.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty11 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(pi: PaneInfo): TabKey {
        // The key ignores pi, so all panes of this type share one TabKey.
        return TabKey("rt_of_me")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_rt_of_me)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.RETWEET
    }
}
