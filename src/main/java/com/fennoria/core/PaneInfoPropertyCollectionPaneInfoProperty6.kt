/*
 * Describes a replies pane with an at-sign icon and the pane_name_reply title. Unlike most of the
 * neighbouring pane kinds, it is database-storable and has a tab key.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty6 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return IconicIcon.AT
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.pane_name_reply)
    }

    override val isDBStorableType: Boolean
        get() = true

    /**
     * The key is a constant that does not depend on pi, so every pane of this kind maps to the
     * same key.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mky_reply")
    }
}
