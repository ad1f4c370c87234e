/*
 * Describes one pane kind that is storable, takes its title from a localized timeline string and
 * uses the Entypo home icon. Its tab key is always the fixed TW2_TIMELINE value, so the pane's own
 * parameters are never read.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty2 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_timeline)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.HOME
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey.TW2_TIMELINE
    }
}
