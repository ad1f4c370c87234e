/*
 * Wraps a Compose HapticFeedback so that callers trigger long-press or text-handle-move feedback
 * through named methods.
 */
package com.fennoria.core_compose

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class HapticFeedbackProvider(private val haptics: HapticFeedback) {
    fun performLongPressHaptic() {
        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
    }

    fun performTextHandleMoveHaptic() {
        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}
