/*
 * Supplies the notifications title for a storable pane. The PaneInfo argument is ignored by every
 * member.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

/**
 * Notifications pane property; storable under "mst_notifications". Its icon comes from TPIcons
 * rather than EntypoIcon.
 */
class PaneInfoPropertyCollectionPaneInfoProperty83 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.notification.icon
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_notifications)
    }

    /**
     * PaneInfoPropertyCollectionPaneInfoProperty84 returns the same icon, title and storable flag,
     * so this literal is what tells the two kinds apart. Changing it would make panes of this kind
     * get a different key.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mst_notifications")
    }
}
