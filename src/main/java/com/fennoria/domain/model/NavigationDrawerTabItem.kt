/*
 * Immutable value for one drawer tab: position, icon, title details, color and auto-update flag.
 */
package com.fennoria.domain.model

import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2

data class NavigationDrawerTabItem(
    val index: Int,
    val tabIcon: TPIcons2,
    val tabTitle: NavigationDrawerTabTitle,
    val color: TPColor,
    val useAutoUpdate: Boolean,
)
