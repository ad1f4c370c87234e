/*
 * Describes a storable pane kind titled with the emoji-reactions-notes string, drawn with the list
 * icon, and keyed by a constant. The pane argument is ignored by every method.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty24 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.menu_show_emoji_reactions_notes)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.listIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The key is a constant, so every pane of this kind maps to the same tab key whatever its
        // parameters hold.
        return TabKey("mky_emoji_reactions")
    }
}
