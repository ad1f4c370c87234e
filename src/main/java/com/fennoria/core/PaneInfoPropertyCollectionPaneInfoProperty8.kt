/*
 * Describes a storable bookmark pane that uses the BOOKMARK icon and bookmark title, like
 * PaneInfoPropertyCollectionPaneInfoProperty78.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty8 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.BOOKMARK
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_bookmark)
    }

    /**
     * The key is the bare literal "bookmark", with no prefix and no account suffix, so every pane
     * of this kind shares it.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("bookmark")
    }
}
