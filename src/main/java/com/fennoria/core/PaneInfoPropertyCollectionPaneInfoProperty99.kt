/*
 * Describes the trend pane with fixed values: an Entypo line-graph icon, the constant tab key
 * "tai_trend", a localized trend title and a false storable flag. No method reads the PaneInfo
 * argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty99 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.LINE_GRAPH
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("tai_trend")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_trend)
    }

    override val isDBStorableType: Boolean = false
}
