/*
 * Draws a full-width 48dp bar on the theme background that shows a spinner while loadState is true
 * and a refresh icon otherwise. A tap calls onClick, and a long press plays a haptic pulse before
 * calling onLongClick.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.fennoria.domain.Theme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UniversalPager(
    loadState: Boolean,
    theme: Theme,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Read during composition because CompositionLocals cannot be read inside the click lambda;
    // the lambda keeps the captured instance.
    val hapticFeedback = LocalHapticFeedback.current
    // combinedClickable comes first in the chain, so the whole 48dp bar is touchable. Background
    // is applied before padding, so the colour fills the bar edge to edge.
    Box(
        modifier = Modifier
            .combinedClickable(
                onLongClick = {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onLongClick()
                },
                onClick = {
                    onClick()
                }
            )
            .fillMaxWidth()
            .height(48.dp)
            .background(color = theme.bgColor.toColor)
            .padding(4.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Clicks stay enabled while loading, so a tap during a load still reaches onClick.
            if (loadState) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(32.dp)
                )
            } else {
                // A null contentDescription marks the icon as decorative for accessibility. The
                // tint is fixed at DarkGray, not taken from the theme.
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Refresh),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp),
                    tint = Color.DarkGray
                )
            }
        }
    }
}
