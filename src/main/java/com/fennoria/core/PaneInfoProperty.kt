/*
 * Describes the per-pane-type behavior that PaneInfoImpl looks up: storability, icon, default
 * title and tab key.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

interface PaneInfoProperty {
    val isDBStorableType: Boolean
    fun getIconId(paneInfo: PaneInfo): Icon
    fun getDefaultPageTitle(context: Context, paneInfo: PaneInfo): String?
    fun tabKey(paneInfo: PaneInfo): TabKey?
}
