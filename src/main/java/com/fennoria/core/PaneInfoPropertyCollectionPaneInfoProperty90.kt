/*
 * Describes the lists pane: an Entypo list icon, a localized lists title that ignores the screen
 * name, a tab key scoped by screen name when one is set, and a false storable flag.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty90 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.LIST
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // With screen name "abc" the key is "bs_lists_abc"; with none it is "bs_lists".
        return TabKey(pi.param.screenName?.let { screenName -> "bs_lists_$screenName" } ?: "bs_lists")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_lists)
    }

    override val isDBStorableType: Boolean = false
}
