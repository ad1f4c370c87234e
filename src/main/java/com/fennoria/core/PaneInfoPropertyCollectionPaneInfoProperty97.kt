package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty97 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): d_2 {
        return a_2.USER
    }

    /**
     * The profile pane returns a null key and so never gets a tab entry.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        // No Tab
        return null
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_profile)
    }

    override val isDBStorableType: Boolean = false
}
