/*
 * Describes a storable pane kind with fixed answers: the USERS icon, the local timeline title and
 * one constant tab key. No member reads the PaneInfo it is given.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty71 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USERS
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_local_timeline)
    }

    /**
     * Each call builds a new TabKey from the same literal.
     * PaneInfoPropertyCollectionPaneInfoProperty86 has the same icon and title, so this string is
     * the only thing that tells the two apart.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mky_local_timeline")
    }
}
