/*
 * Supplies followers-pane metadata whose title depends on whether the pane's user is the pane's
 * account. It has no tab key, uses the Entypo users icon and is not database-storable.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.orMainAccountIdWIN

class PaneInfoPropertyCollectionPaneInfoProperty48 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenNameWIN = pi.param.screenNameWIN
        val userId = pi.param.userId
        val mainAccountIdWIN = pi.accountIdWIN.orMainAccountIdWIN()
        // the pane's user is the account itself
        return if (userId == mainAccountIdWIN.accountId.rawValue &&
            screenNameWIN?.instanceName == mainAccountIdWIN.instanceName
        ) {
            // Chosen only when both the user id and the instance name match the account. If
            // screenNameWIN is null, the instance check passes only when the account's instance
            // name is also null.
            context.getString(R.string.profile_followers)
        } else {
            // Any mismatch lands here, such as a matching user id on another instance. The
            // screenNameWIN value itself is passed as the format argument.
            context.getString(R.string.pane_name_follower, screenNameWIN)
        }
    }

    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.USERS
}
