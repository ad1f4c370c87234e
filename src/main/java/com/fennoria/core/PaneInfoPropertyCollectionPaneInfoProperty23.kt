/*
 * Describes a storable pane kind with a fixed personal-timeline title, the personal icon and a
 * constant tab key. None of the three results depends on the pane passed in.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty23 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.menu_show_personal_timeline)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.personalIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The key is a constant, so all panes of this kind share one tab key regardless of their
        // parameters.
        return TabKey("mst_personal_timeline")
    }
}
