/*
 * Describes a storable search pane kind that always shows the Entypo search icon. Its title is
 * produced by PaneInfoPropertyCollection.customTabNameOrSearchName, and its tab key is built from
 * the pane's search name.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as Icons
import com.atermenji.android.iconicdroid.icon.Icon as IconId
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty32 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return PaneInfoPropertyCollection.customTabNameOrSearchName(context, pi)
    }

    override fun getIconId(info: PaneInfo): IconId {
        return Icons.SEARCH
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        val searchName = pi.param.searchName
        // With no search name there is nothing to key on, so null is returned instead of a key
        // made of the bare prefix.
        if (searchName == null) {
            return null
        }
        // For example, search name "kotlin" gives "search_kotlin".
        return TabKey("search_" + searchName)
    }
}
