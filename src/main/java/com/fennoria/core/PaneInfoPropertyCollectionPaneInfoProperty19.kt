/*
 * Describes a channel pane: the title is the stored channel name, the icon is the shared channel
 * icon, and the key is "mky_channel_" plus the channel id.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty19 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // A missing channel name yields an empty title.
        return pi.param.channelName ?: ""
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.channelIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("mky_channel_" + pi.param.channelId)
    }
}
