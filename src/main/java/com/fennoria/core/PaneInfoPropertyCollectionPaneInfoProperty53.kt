/*
 * Describes a follows pane with a users icon, no tab key and no database storage, whose title
 * depends on whether the pane's user is the pane's own account.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.orMainAccountId

internal class PaneInfoPropertyCollectionPaneInfoProperty53 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USERS
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        val screenName = pi.param.screenName
        // The title is chosen by comparing param.userId with the rawValue from orMainAccountId on
        // the pane's accountId. If they match, the fixed profile_follows text is used; otherwise
        // screenName is formatted into pane_name_follow.
        return if (pi.param.userId == pi.accountId.orMainAccountId().rawValue) {
            context.getString(R.string.profile_follows)
        } else {
            context.getString(R.string.pane_name_follow, screenName)
        }
    }

    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
