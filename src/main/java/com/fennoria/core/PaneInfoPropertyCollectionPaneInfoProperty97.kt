/*
 * Describes the profile pane: an Entypo user icon, a localized profile title, a false storable
 * flag, and a nullable tab key that is always null.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty97 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USER
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // No Tab
        return null
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // The PaneInfo is ignored, so every profile pane gets the same title whatever its
        // parameters hold.
        return context.getString(R.string.pane_name_profile)
    }

    override val isDBStorableType: Boolean = false
}
