/*
 * Describes a storable pane kind with a fixed emoji-reactions title, the list icon and a constant
 * tab key. None of the three results depends on the pane passed in.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty22 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.menu_show_emoji_reactions)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.listIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The key is a constant, so every pane of this kind maps to the same tab key whatever its
        // parameters hold.
        return TabKey("mst_emoji_reactions")
    }
}
