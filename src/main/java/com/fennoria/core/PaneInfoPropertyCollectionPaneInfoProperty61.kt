/*
 * Describes a blocks pane with a block icon and a fixed pane_name_blocks title. It is not stored
 * in the database.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty61 :
    PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.pane_name_blocks)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.BLOCK
    }

    /**
     * A null key means this pane kind has no tab key, whatever pi holds.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return null
    }
}
