/*
 * Describes a pane with a users icon and a fixed pane_name_list_member title that ignores the
 * pane's parameters. It is not stored in the database.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty58 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USERS
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.pane_name_list_member)
    }

    override val isDBStorableType: Boolean
        get() = false

    /**
     * A null key means this pane kind has no tab key, whatever pi holds.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
