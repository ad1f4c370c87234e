/*
 * Holds the screen width in dp, with 360dp as the default.
 */
package com.fennoria.core_compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ScreenConfiguration(
    val screenWidthDp: Dp = 360.dp,
)
