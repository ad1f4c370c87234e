/*
 * Supplies reply-pane metadata with the constant tab key "mst_reply". It uses the same
 * pane_name_reply title and Iconic at-sign icon as the "reply" variant, and the type is flagged as
 * database-storable.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty5 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = TabKey("mst_reply")
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String = context.getString(R.string.pane_name_reply)
    override val isDBStorableType: Boolean = true
    override fun getIconId(info: PaneInfo): Icon = IconicIcon.AT
}
