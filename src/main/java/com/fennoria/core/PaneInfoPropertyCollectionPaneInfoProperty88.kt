/*
 * Describes a storable pane with the HOME icon and the timeline title. No member reads the
 * PaneInfo argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty88 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.HOME
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_timeline)
    }

    /**
     * This is the only key shown here with the "bs_" prefix. Like the other constant keys, it is
     * rebuilt on each call from one literal.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("bs_home_timeline")
    }
}
