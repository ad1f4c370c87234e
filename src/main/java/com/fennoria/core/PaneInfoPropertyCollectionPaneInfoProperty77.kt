/*
 * Describes a storable favourites pane with the same icon and title as
 * PaneInfoPropertyCollectionPaneInfoProperty76. Unlike that class, its key never varies.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty77 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.STAR
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_favorite_favorite)
    }

    /**
     * Every pane of this kind gets the single key "mky_favorite". Nothing from pi.param is
     * appended, unlike the screenNameWIN-based keys in the other favourites property.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mky_favorite")
    }
}
