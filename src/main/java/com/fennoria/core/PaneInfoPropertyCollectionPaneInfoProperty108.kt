/*
 * Supplies fixed properties for one pane type: each method returns a constant and ignores its
 * PaneInfo argument, so every pane of this type shares one tab key, one localized title and the
 * globe icon.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty108 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(pi: PaneInfo): TabKey {
        // A constant key means two panes of this type cannot have different TabKeys.
        return TabKey("tai_public_timeline")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_tai_public_timeline)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.GLOBE
    }
}
