/*
 * Builds the right-aligned row of playback control buttons as a composable lambda object that an
 * animated visibility container can run with its scope. Each button shows only when its visibility
 * flag on the DragEvent state is set, and subtitles, audio and quality also need their matching
 * constructor flag. All buttons take colour, size and padding from that same state. Their clicks
 * go straight back through the constructor callbacks, so the row keeps no state of its own and
 * changes only when it is built again from new constructor values.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import player.compose.ResourceIcon
import player.icons.resizeFillIcon
import player.icons.resizeFitIcon
import player.model.DragEvent
import player.model.ResizeMode
import player.model.TrackOption
import player.ui.ControlButton

/**
 * Row of player control buttons shown inside an animated visibility container.
 */
internal class PlayerControls(
    private val state: DragEvent,
    private val showSubtitles: Boolean,
    private val onTrackSelected: (TrackOption) -> Unit,
    private val selectedOption: TrackOption,
    private val showAudio: Boolean,
    private val showQuality: Boolean,
    private val isMuted: Boolean,
    private val onMuteToggle: () -> Unit,
    private val resizeMode: ResizeMode?,
    private val onLockToggle: () -> Unit,
    private val onResizeClick: () -> Unit
) : @Composable AnimatedVisibilityScope.() -> Unit {

    /**
     * Compose calls this with the visibility scope as the argument, but the body reads only the
     * constructor values, so what it draws depends on those alone.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // spacedBy with Alignment.End packs the buttons against the right edge with 15 dp between
        // them, so hidden buttons leave no gap and the shown ones keep the order written below,
        // left to right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.End)
        ) {
            // Subtitles, audio and quality each need both the caller's flag and the state's flag,
            // and either one being false hides the button; each of the three passes the same
            // selectedOption to onTrackSelected.
            if (this@PlayerControls.showSubtitles && this@PlayerControls.state.subtitlesButtonVisible) {
                ControlButton(
                    icon = Icons.Filled.Subtitles,
                    contentDescription = "SubTitles",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onTrackSelected(this@PlayerControls.selectedOption) }
                )
            }
            if (this@PlayerControls.showAudio && this@PlayerControls.state.audioButtonVisible) {
                ControlButton(
                    icon = Icons.Filled.Audiotrack,
                    contentDescription = "Audio",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onTrackSelected(this@PlayerControls.selectedOption) }
                )
            }
            if (this@PlayerControls.showQuality && this@PlayerControls.state.qualityButtonVisible) {
                ControlButton(
                    icon = Icons.Filled.HighQuality,
                    contentDescription = "Quality",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onTrackSelected(this@PlayerControls.selectedOption) }
                )
            }
            // Speed depends on the state flag alone and, like the three buttons above, hands
            // selectedOption to onTrackSelected.
            if (this@PlayerControls.state.speedButtonVisible) {
                ControlButton(
                    resource = null,
                    icon = Icons.Filled.Speed,
                    contentDescription = "Speed",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onTrackSelected(this@PlayerControls.selectedOption) }
                )
            }
            // The icon follows isMuted, showing VolumeOff while muted and VolumeUp otherwise; the
            // click only signals onMuteToggle, and the icon changes once a new isMuted value is
            // passed in.
            if (this@PlayerControls.state.muteButtonVisible) {
                ControlButton(
                    resource = null,
                    icon = if (this@PlayerControls.isMuted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
                    contentDescription = "Mute/UnMute",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onMuteToggle() }
                )
            }
            if (this@PlayerControls.state.resizeButtonVisible) {
                // A null resizeMode shows no resize button, even when the state flag is set.
                this@PlayerControls.resizeMode?.let { mode ->
                    // The icon reflects the current resize mode
                    val resizeIcon = when (mode.ordinal) {
                        // The icon is picked by enum position: ordinal 0 shows the fit icon,
                        // ordinal 1 shows the fill icon, and any other ordinal throws
                        // NoWhenBranchMatchedException.
                        0 -> ResourceIcon(resizeFitIcon)
                        1 -> ResourceIcon(resizeFillIcon)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // This button draws a resource image rather than a vector icon, and the state
                    // colour is passed both as the tint and as a colour filter.
                    ControlButton(
                        resource = resizeIcon,
                        contentDescription = "Resize",
                        tint = this@PlayerControls.state.iconColor,
                        size = this@PlayerControls.state.iconSize,
                        padding = this@PlayerControls.state.iconPadding,
                        colorFilter = ColorFilter.tint(this@PlayerControls.state.iconColor),
                        onClick = { this@PlayerControls.onResizeClick() }
                    )
                }
            }
            // The lock button always shows the open-lock icon and only forwards clicks to
            // onLockToggle.
            if (this@PlayerControls.state.lockButtonVisible) {
                ControlButton(
                    icon = Icons.Filled.LockOpen,
                    contentDescription = "Lock",
                    tint = this@PlayerControls.state.iconColor,
                    size = this@PlayerControls.state.iconSize,
                    padding = this@PlayerControls.state.iconPadding,
                    onClick = { this@PlayerControls.onLockToggle() }
                )
            }
        }
    }
}
