/*
 * Fixed pull-to-refresh distances; the display threshold reuses the 80dp refresh threshold.
 */
package com.fennoria.core_compose.pullrefresh

import androidx.compose.ui.unit.dp

object MyPullRefreshDefaults {
    val RefreshThreshold = 80.dp
    val DisplayThreshold = RefreshThreshold
    val RefreshingOffset = 56.dp
}
