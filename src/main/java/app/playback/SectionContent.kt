/*
 * Shows RegionLocaleTag only while isFullscreen is true, fading it in and out as that flag
 * changes; the controller, loading flag and callbacks pass straight through.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.controller.SeekEventsController

@Composable
fun Section(
    controller: SeekEventsController,
    isLoading: Boolean,
    onClearError: () -> Unit,
    onShare: () -> Unit,
    onClose: () -> Unit,
    isFullscreen: Boolean
) {
    AnimatedVisibility(
        visible = isFullscreen,
        modifier = Modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Argument order differs from Section's parameters: onShare comes before isLoading.
        RegionLocaleTag(controller, onShare, isLoading, onClearError, onClose)
    }
}
