/*
 * Describes a follow-requests pane with a reply icon and a fixed menu_show_follow_requests title
 * that ignores the pane's parameters. It is not stored in the database.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty63 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.REPLY
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.menu_show_follow_requests)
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
