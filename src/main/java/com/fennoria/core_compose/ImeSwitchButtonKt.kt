/*
 * Draws a 36 dp keyboard icon button, tinted with the theme's system text colour, whose
 * accessibility label says Hide or Show keyboard depending on show.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

/**
 * IME 表示/非表示切替ボタン
 */
@Composable
fun ImeSwitchButton(show: Boolean, onClick: () -> Unit, theme: Theme) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp),
    ) {
        // The icon is the same in both states; only contentDescription follows show.
        Icon(
            painter = TPIcons2.Keyboard.getPainter(),
            contentDescription = if (show) "Hide keyboard" else "Show keyboard",
            modifier = Modifier.size(24.dp),
            tint = theme.systemTextColor.toColor
        )
    }
}
