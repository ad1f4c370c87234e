/*
 * Describes one pane type with fixed values: an Entypo bell icon, the constant tab key
 * "bs_notifications", a localized notifications title and a true storable flag. None of its
 * methods read the PaneInfo argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty89 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.BELL
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("bs_notifications")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_notifications)
    }

    override val isDBStorableType: Boolean = true
}
