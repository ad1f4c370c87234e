/*
 * Derives the vertical gap between a post's name and body from the font and line-spacing scales,
 * each floored at 1, then applies a per-platform multiplier.
 */
package com.fennoria.core_compose.universal_post

import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.ComposeUIConfig
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val ComposeUIConfig.nameToBodySpacerHeight: Dp
    get() {
        val fontScale = if (fontScale < 1f) 1f else fontScale
        val lineSpacingScale = if (lineSpacingScale < 1f) 1f else lineSpacingScale
        // With font 1.2 and spacing 1.0 this is 1 + 0.2 × 2 = 1.4, which gives 2.8 dp on iOS and
        // 0.7 dp elsewhere.
        val height = 1.0f + (fontScale * lineSpacingScale - 1) * 2.0f
        val plusHeightScale = if (PlatformUtil.isIOS) 2.0f else 0.5f
        return (height * plusHeightScale).dp
    }
