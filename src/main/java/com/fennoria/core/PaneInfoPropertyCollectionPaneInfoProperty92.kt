/*
 * Describes the direct-message thread list pane with fixed values: an Entypo mail icon, the
 * constant key "bs_dm_thread_list", a localized chat-list title and a false storable flag. The
 * PaneInfo argument is never read.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty92 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.MAIL
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("bs_dm_thread_list")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_chat_list)
    }

    override val isDBStorableType: Boolean = false
}
