package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty92 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): d_2 {
        return a_2.MAIL
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // Fixed key, so only one chat-list tab can exist and it is not stored in the database.
        return TabKey("bs_dm_thread_list")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_chat_list)
    }

    override val isDBStorableType: Boolean = false
}
