/*
 * Enumerates banner ad sizes, each carrying its fixed height in dp.
 */
package com.fennoria.core.api

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class AdBannerSize(val heightDp: Dp) {
    SMALL(50.dp),
    LARGE(100.dp),
    RECTANGLE(250.dp),
    TABLET(90.dp),
}
