/*
 * Describes a storable pane kind with the ROCKET icon, the social timeline title and a constant
 * tab key. None of these members look at the PaneInfo they are given.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty73 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.ROCKET
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_social_timeline)
    }

    /**
     * Like the other fixed-key properties, this returns a fresh TabKey wrapping the same string on
     * every call, so no per-account part is ever added.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mky_social_timeline")
    }
}
