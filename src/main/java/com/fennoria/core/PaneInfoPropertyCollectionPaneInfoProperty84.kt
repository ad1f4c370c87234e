/*
 * Describes a storable notifications pane. Its icon comes from TPIcons.notification, and its title
 * and key are constants.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty84 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.notification.icon
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_notifications)
    }

    /**
     * This is the only member that differs from PaneInfoPropertyCollectionPaneInfoProperty83,
     * which returns "mst_notifications". The two keys must stay distinct for the two kinds to be
     * told apart.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mky_notifications")
    }
}
