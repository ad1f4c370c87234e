/*
 * Intercepts system back presses: when backOnPublish is set it calls onBackClick, otherwise the
 * optional onBack.
 */
package com.fennoria.core_compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun BackHandlerForPublish(
    backOnPublish: Boolean,
    onBackClick: () -> Unit,
    onBack: (() -> Unit)? = null,
) {
    // When neither applies, the handler is disabled and back keeps its default behavior.
    BackHandler(enabled = onBack != null || backOnPublish) {
        if (backOnPublish) {
            onBackClick()
        } else {
            onBack?.invoke()
        }
    }
}
