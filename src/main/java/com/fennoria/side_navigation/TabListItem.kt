/*
 * One drawer tab row: its tab index, tinted icon, title, color and auto-update flag.
 */
package com.fennoria.side_navigation

import android.graphics.drawable.Drawable
import com.fennoria.core.TabTitle
import com.fennoria.domain.TPColor

data class TabListItem(
    val index: Int,
    val tabIcon: Drawable,
    val tabTitle: TabTitle,
    val color: TPColor,
    val useAutoUpdate: Boolean,
)
