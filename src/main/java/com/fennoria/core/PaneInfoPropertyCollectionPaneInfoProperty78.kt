/*
 * Describes a storable bookmark pane with a fixed icon and title. Its tab key depends on whether
 * the pane's parameters carry a screenNameWIN.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty78 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.BOOKMARK
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_bookmark)
    }

    /**
     * When screenNameWIN is present, let returns early with a key built from its screenName and
     * instanceName, so "u1" at "host1" becomes "mst_bookmark_u1_host1". The run branch runs only
     * when screenNameWIN is null and gives "mst_bookmark".
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        pi.param.screenNameWIN?.let {
            return TabKey("mst_bookmark_${it.screenName}_${it.instanceName}")
        } ?: run {
            return TabKey("mst_bookmark")
        }
    }
}
