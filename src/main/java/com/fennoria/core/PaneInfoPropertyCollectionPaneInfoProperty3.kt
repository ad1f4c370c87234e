/*
 * Describes a pane kind that is not storable, titled with the search-edition home string and drawn
 * with the Entypo home icon. It never has a tab key, and none of its methods read the pane
 * argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty3 : PaneInfoProperty {
    override val isDBStorableType: Boolean = false

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_search_edition_home)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.HOME
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // Callers always get null here, whatever pane is passed.
        return null
    }
}
