/*
 * Describes a storable pane with the USERS icon and the local timeline title. All answers are
 * fixed.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty86 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USERS
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_local_timeline)
    }

    /**
     * Icon and title are identical to PaneInfoPropertyCollectionPaneInfoProperty71, so this key,
     * rather than "mky_local_timeline", is the only thing that separates the two kinds.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mst_local_timeline")
    }
}
