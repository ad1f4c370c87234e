/*
 * Describes the feeds pane with fixed values: an Entypo list icon, the constant tab key
 * "bs_feeds", a localized feeds title and a false storable flag. None of these depend on the
 * PaneInfo passed in.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty94 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.LIST
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("bs_feeds")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_feeds)
    }

    override val isDBStorableType: Boolean = false
}
