package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon as d_2
import com.atermenji.android.iconicdroid.icon.IconicIcon as e_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

/**
 * Reply pane with a fixed tab key; its icon comes from e_2, unlike most panes here, which use a_2.
 */
class PaneInfoPropertyCollectionPaneInfoProperty107 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(pi: PaneInfo): TabKey {
        return TabKey("tai_reply")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_reply)
    }

    override fun getIconId(info: PaneInfo): d_2 {
        return e_2.AT
    }
}
