/*
 * Describes a storable favourites pane. Its icon and title are fixed. Its tab key is the only
 * member here that reads the PaneInfo, through param.screenNameWIN.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty76 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.STAR
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_favorite_favorite)
    }

    /**
     * If screenNameWIN is non-null, let returns a key that ends in its screenName and
     * instanceName. For example, "u1" and "host1" give "mst_favorite_u1_host1". Because that block
     * always returns, run is reached only when screenNameWIN is null, which yields plain
     * "mst_favorite".
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        pi.param.screenNameWIN?.let {
            return TabKey("mst_favorite_${it.screenName}_${it.instanceName}")
        } ?: run {
            return TabKey("mst_favorite")
        }
    }
}
