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

class PaneInfoPropertyCollectionPaneInfoProperty50 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenNameWIN = pi.param.screenNameWIN
        val userId = pi.param.userId
        val mainAccountIdWIN = pi.accountIdWIN.orMainAccountIdWIN()
        // the pane's user is the account itself
        return if (userId == mainAccountIdWIN.accountId.rawValue &&
            screenNameWIN?.instanceName == mainAccountIdWIN.instanceName
        ) {
            // Taken only when the user id and the instance name both match the account. A null
            // screenNameWIN gives a null instance name, which matches only a null account
            // instance.
            context.getString(R.string.profile_followers)
        } else {
            // Any mismatch, such as an equal user id on another instance, ends here. The
            // screenNameWIN value itself is the format argument.
            context.getString(R.string.pane_name_follower, screenNameWIN)
        }
    }

    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.USERS
}
