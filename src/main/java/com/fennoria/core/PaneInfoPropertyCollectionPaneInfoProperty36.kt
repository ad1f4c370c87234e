/*
 * Describes a storable pane kind titled with the user-search string and drawn with the Entypo
 * search icon. It never has a tab key, and none of its methods read the pane argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty36 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_search_user)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.SEARCH
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // Callers always get null here, even though the type is storable.
        return null
    }
}
