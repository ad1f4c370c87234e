/*
 * Describes a home pane with a home icon and a fixed pane_name_search_edition_home title. It is
 * database-storable and keyed by a shared TabKey constant.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

internal class PaneInfoPropertyCollectionPaneInfoProperty69 :
    PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getDefaultPageTitle(
        context: Context,
        pi: PaneInfo
    ): String {
        return context.getString(R.string.pane_name_search_edition_home)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.HOME
    }

    /**
     * The key is the predefined MST_TIMELINE constant and does not depend on pi, so every pane of
     * this kind gets the same key.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey.MST_TIMELINE
    }
}
