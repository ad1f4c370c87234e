/*
 * Describes a non-storable profile pane. Its icon, title and null tab key are the same as those of
 * PaneInfoPropertyCollectionPaneInfoProperty79.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty80 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USER
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_profile)
    }

    /**
     * Always null. This goes with isDBStorableType being false, and the pane's parameters are
     * ignored.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
