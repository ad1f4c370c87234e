/*
 * Describes a single direct-message thread pane. It uses the mail icon, the constant key
 * "bs_dm_thread" and a false storable flag, and takes its title from the conversation name in the
 * pane parameters.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty93 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): d_2 {
        return a_2.MAIL
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // The key is constant, so every thread pane yields the same key whatever conversation it
        // holds.
        return TabKey("bs_dm_thread")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return pi.param.convoName
    }

    override val isDBStorableType: Boolean = false
}
