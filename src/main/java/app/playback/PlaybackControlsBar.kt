/*
 * Returns a composable lambda with an AnimatedVisibilityScope receiver instead of drawing
 * directly, so a caller can pass it as AnimatedVisibility content. Flags in PlaybackState decide
 * which buttons appear, isPaused picks the centre icon, and each button forwards its tap to the
 * matching callback.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.PlaybackState
import app.widgets.PlayerIconButton

// Centered row of seek and play/pause buttons, shown inside an animated overlay
fun playbackControlsBar(
    state: PlaybackState,
    onRewind: () -> Unit,
    isPaused: Boolean,
    onPlayPause: () -> Unit,
    onForward: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val showSeekButtons = state.showSeekButtons
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Spacer weights 2, 1, 1 and 2 split the leftover width into six parts. For example, 600
        // px left over becomes gaps of 200, 100, 100 and 200. The weighted spacers take all the
        // free width, so SpaceAround adds no gaps of its own.
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacers stay in place even when buttons are hidden. The weights stay symmetric,
            // so the play/pause button remains centred.
            Spacer(Modifier.weight(2.0f))
            // showSeekButtons is read once and used for both sides, so rewind and forward always
            // appear or vanish together.
            if (showSeekButtons) {
                PlayerIconButton(
                    null,
                    Icons.Filled.FastRewind,
                    "Fast Backward",
                    state.iconColor,
                    state.seekButtonSize,
                    state.controlStyle,
                    onClick = { onRewind() }
                )
            }
            Spacer(Modifier.weight(1.0f))
            if (state.showPlayPause) {
                // When paused, the button shows PlayArrow, the action that resumes playback;
                // otherwise it shows Pause. It is sized with playButtonSize rather than the seek
                // size.
                PlayerIconButton(
                    null,
                    if (isPaused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                    "Play/Pause",
                    state.iconColor,
                    state.playButtonSize,
                    state.controlStyle,
                    onClick = { onPlayPause() }
                )
            }
            Spacer(Modifier.weight(1.0f))
            if (showSeekButtons) {
                // Mirrors the rewind button on the right, with the same size and style.
                PlayerIconButton(
                    null,
                    Icons.Filled.FastForward,
                    "Fast Forward",
                    state.iconColor,
                    state.seekButtonSize,
                    state.controlStyle,
                    onClick = { onForward() }
                )
            }
            Spacer(Modifier.weight(2.0f))
        }
    }
}
