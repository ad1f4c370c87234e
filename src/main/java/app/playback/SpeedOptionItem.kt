package app.playback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.player.PlaybackSpeed
import app.player.PlaybackState

// Item content for one entry of the speed list; selecting a speed also closes the panel
fun speedOptionItem(
    speedOptions: List<Pair<PlaybackSpeed, String>>,
    selectedSpeed: PlaybackSpeed,
    state: PlaybackState,
    onSpeedChange: (PlaybackSpeed) -> Unit,
    onPanelVisibleChange: (Boolean) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val (speed, label) = speedOptions[index]
    SpeedChip(label, speed, selectedSpeed, state) {
        // The speed is applied before the panel is told to close, so the chip highlight reflects
        // the new choice while the list slides away.
        onSpeedChange(speed)
        onPanelVisibleChange(false)
    }
}
