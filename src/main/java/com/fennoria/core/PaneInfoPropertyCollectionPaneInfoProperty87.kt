/*
 * Describes a storable pane with the GLOBE icon and a fixed title and tab key.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty87 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.GLOBE
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_mky_public_timeline)
    }

    /**
     * Every call yields the same key, whatever the pane's parameters.
     * PaneInfoPropertyCollectionPaneInfoProperty72 has the same icon but uses a different title
     * and key.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mst_public_timeline")
    }
}
