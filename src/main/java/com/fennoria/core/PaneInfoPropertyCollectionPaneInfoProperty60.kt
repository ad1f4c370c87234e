/*
 * Describes a pane with a users icon, no tab key and no database storage. Its title comes straight
 * from the pane's colorName parameter rather than from a string resource.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

internal class PaneInfoPropertyCollectionPaneInfoProperty60 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USERS
    }

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        val colorName = pi.param.colorName
        // A null colorName yields an empty title. The Context is not used on either path.
        return colorName ?: ""
    }

    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
