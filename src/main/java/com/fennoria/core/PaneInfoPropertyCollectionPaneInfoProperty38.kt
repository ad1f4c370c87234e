/*
 * Supplies pane metadata for a profile pane. It returns a fixed localized title, the Entypo user
 * icon, no tab key and a false database-storable flag, and none of these read the PaneInfo
 * argument.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty38 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String = context.getString(R.string.pane_name_profile)
    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.USER
}
