/*
 * SpeedChip draws one chip, highlighted when it matches selectedSpeed. SpeedSheet stacks a
 * full-screen backdrop and a sliding list of four fixed speeds, and both are visible only while
 * panel is SPEED. Each list row comes from speedOptionItem, which looks up its option by index
 * and, on tap, sets the speed and then asks to close the panel.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.player.PlaybackColors
import app.player.PlaybackSpeed
import app.player.PlaybackState
import app.player.PlayerPanel
import app.widgets.SlideChip

@Composable
fun SpeedChip(
    label: String,
    speed: PlaybackSpeed,
    selectedSpeed: PlaybackSpeed,
    state: PlaybackState,
    onSpeedSelected: (PlaybackSpeed) -> Unit
) {
    // Only the chip whose speed equals selectedSpeed gets the selected colours.
    val isSelected = speed == selectedSpeed
    val chipColor = if (isSelected) PlaybackColors.Selected else PlaybackColors.Unselected
    val textColor = if (isSelected) PlaybackColors.SelectedText else PlaybackColors.UnselectedText
    // The label is 1.25 times state.textSize; for example, 16 becomes 20.
    SlideChip(
        label,
        state.textSize * 1.25f,
        chipColor,
        textColor,
        { onSpeedSelected(speed) }
    )
}

@Composable
fun SpeedSheet(
    contentPadding: PaddingValues,
    state: PlaybackState,
    selectedSpeed: PlaybackSpeed,
    onSpeedChange: (PlaybackSpeed) -> Unit,
    panel: PlayerPanel,
    onPanelVisibleChange: (Boolean) -> Unit
) {
    // Keyed on panel, this runs on first composition and whenever panel changes, not on every
    // recomposition. It reports true only for SPEED.
    LaunchedEffect(panel) {
        onPanelVisibleChange(panel == PlayerPanel.SPEED)
    }
    // Rows follow this order from top to bottom. Each label is display text only.
    val speedOptions = listOf(
        Pair(PlaybackSpeed.X0_5, "0.5x"),
        Pair(PlaybackSpeed.X1, "1.0x"),
        Pair(PlaybackSpeed.X1_5, "1.5x"),
        Pair(PlaybackSpeed.X2, "2.0x")
    )
    // The backdrop is declared first, so it sits beneath the list and receives only taps outside
    // the chips.
    Box(Modifier.fillMaxSize()) {
        // Backdrop behind the speed list
        AnimatedVisibility(
            visible = panel == PlayerPanel.SPEED,
            enter = fadeIn(),
            exit = fadeOut(tween(700))
        ) {
            // A tap here only reports false. The sheet hides once the caller changes panel.
            Box(
                Modifier
                    .fillMaxSize()
                    .clickable { onPanelVisibleChange(false) }
            )
        }
        // Speed list slides in from the right edge
        AnimatedVisibility(
            visible = panel == PlayerPanel.SPEED,
            enter = slideInHorizontally(tween(500)) { it },
            exit = slideOutHorizontally(tween(500)) { it }
        ) {
            // The slide offsets return the full width, so the list starts and ends just off the
            // right edge.
            LazyColumn(contentPadding = contentPadding) {
                // The item count comes from speedOptions.size, which keeps every index valid for
                // the lookup in speedOptionItem.
                items(
                    speedOptions.size,
                    itemContent = speedOptionItem(
                        speedOptions,
                        selectedSpeed,
                        state,
                        onSpeedChange,
                        onPanelVisibleChange
                    )
                )
            }
        }
    }
}
