/*
 * Immutable value holding a tab's icon, title, color and auto-update flag, compared by all four
 * fields.
 */
package com.fennoria.ui_core

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.model.NavigationDrawerTabTitle

data class TabInfo(
        val tabIcon: TPIcons2,
        val tabTitle: NavigationDrawerTabTitle,
        val color: TPColor,
        val useAutoUpdate: Boolean
)
