package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback

/**
 * The composition's haptics wrapped in a HapticFeedbackProvider, kept across recompositions while
 * the haptics stay the same.
 */
@Composable
fun rememberHapticFeedback(): HapticFeedbackProvider {
    val haptics = LocalHapticFeedback.current
    return remember(haptics) { HapticFeedbackProvider(haptics) }
}
