/*
 * Describes a list pane whose title is the stored list name and whose key is "bs_list_" followed
 * by the list's URI, not by a numeric id.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty18 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // A missing list name yields an empty title.
        return pi.param.listName ?: ""
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.listIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("bs_list_" + pi.param.listUri)
    }
}
