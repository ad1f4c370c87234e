package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

/**
 * Reply pane with a fixed tab key; its icon comes from IconicIcon, unlike most panes here, which use EntypoIcon.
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

    override fun getIconId(info: PaneInfo): Icon {
        return IconicIcon.AT
    }
}
