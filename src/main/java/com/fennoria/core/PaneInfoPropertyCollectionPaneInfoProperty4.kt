/*
 * Supplies pane metadata for a reply pane whose tab key is always the constant "reply", with a
 * fixed localized title and the Iconic at-sign icon.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty4 : PaneInfoProperty{
    override fun tabKey(pi: PaneInfo): TabKey? = TabKey("reply")
    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String = context.getString(R.string.pane_name_reply)
    /**
     * Unlike the panes that return a null tab key, this type is flagged as storable in the
     * database.
     */
    override val isDBStorableType: Boolean = true
    override fun getIconId(info: PaneInfo): Icon = IconicIcon.AT
}
