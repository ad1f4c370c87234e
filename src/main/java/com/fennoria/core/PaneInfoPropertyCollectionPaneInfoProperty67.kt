/*
 * Describes a user-search pane with a search icon and a fixed pane_name_search_user title that
 * ignores the pane's parameters. It is not stored in the database.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty67 :
    PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.pane_name_search_user)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.SEARCH
    }

    /**
     * A null key means this pane kind has no tab key, whatever pi holds.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
