/*
 * Supplies pane metadata with a fixed title from the pane_name_rt_users resource, the Entypo chat
 * icon, no tab key and a false database-storable flag. The PaneInfo argument is never read.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty44 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String = context.getString(R.string.pane_name_rt_users)
    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.CHAT
}
