/*
 * Supplies follows-pane metadata whose title depends on whether the pane's user is the pane's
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

class PaneInfoPropertyCollectionPaneInfoProperty51 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenNameWIN = pi.param.screenNameWIN
        val userId = pi.param.userId
        val mainAccountIdWIN = pi.accountIdWIN.orMainAccountIdWIN()
        // the pane's user is the account itself
        return if (userId == mainAccountIdWIN.accountId.rawValue &&
            screenNameWIN?.instanceName == mainAccountIdWIN.instanceName
        ) {
            // Requires both the user id to equal the account's raw id and the instance names to
            // agree. A null screenNameWIN compares as a null instance name.
            context.getString(R.string.profile_follows)
        } else {
            // Here only the screenName part is formatted into pane_name_follow, and it becomes
            // null when screenNameWIN itself is null. A matching id on a different instance also
            // lands here.
            context.getString(R.string.pane_name_follow, screenNameWIN?.screenName)
        }
    }

    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.USERS
}
