/*
 * Supplies metadata for a conversation pane with no tab key, the Entypo chat icon and a false
 * database-storable flag.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty42 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = null
    /**
     * The Elvis operator picks the pane's own title when present, and otherwise the localized
     * conversation name.
     */
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String = pi.param.title ?: context.getString(R.string.pane_name_conversation)
    override val isDBStorableType: Boolean = false
    override fun getIconId(info: PaneInfo): Icon = EntypoIcon.CHAT
}
