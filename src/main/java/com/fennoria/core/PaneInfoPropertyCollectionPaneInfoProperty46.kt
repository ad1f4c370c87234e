/*
 * Supplies metadata for a followers pane: no tab key, the Entypo users icon and not
 * database-storable. Its title depends on whether the pane carries a screen name.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty46 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String =
        pi.param.screenName.let {
            if (it != null) {
                context.getString(R.string.pane_name_follower, it)
            } else {
                context.getString(R.string.profile_followers)
            }
        }
    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.USERS
}
