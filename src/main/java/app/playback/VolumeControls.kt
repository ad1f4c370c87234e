/*
 * Draws the playback overlay: a fading scrim, then either the full top, center and bottom control
 * bars with an optional volume level indicator or only the compact toggle, and last the panel for
 * the active tab. The first VolumeControlsContent reads VolumeControlsState and wraps most of its
 * mutators in lambdas that then call onInteraction. The caller holds the tab, menu and compact
 * flags and changes them through callbacks. Window insets apply only in fullscreen, except for the
 * tab panel, which always gets start and end insets.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeMute
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import model.PlaybackControlsState
import model.VolumeTab
import player.VolumeControlsState

@Composable
fun VolumeControlsContent(
    state: VolumeControlsState,
    event: PlaybackControlsState,
    expanded: Boolean,
    compact: Boolean,
    compactMenuOpen: Boolean,
    activeTab: VolumeTab,
    onOpenTab: (VolumeTab) -> Unit,
    onOpenCompactMenu: () -> Unit,
    onCloseCompactMenu: () -> Unit,
    onSelectTab: (VolumeTab) -> Unit,
    onCompactChange: (Boolean) -> Unit,
    onInteraction: () -> Unit
) {
    // Union keeps, on each side, the larger of the system bar and display cutout insets, so the
    // padding clears both.
    val insets = WindowInsets.systemBars.union(WindowInsets.displayCutout)
    val topInset = insets.asPaddingValues().calculateTopPadding()
    val bottomInset = insets.asPaddingValues().calculateBottomPadding()
    // Start and end are resolved with the current layout direction, so the padding sides match
    // the physical cutout under both left-to-right and right-to-left layouts.
    val startInset = insets.asPaddingValues().calculateStartPadding(LocalLayoutDirection.current)
    val endInset = insets.asPaddingValues().calculateEndPadding(LocalLayoutDirection.current)

    Box {
        // The scrim is the first child of the outer Box, so every control drawn after it sits on
        // top; it fades in and out with expanded.
        AnimatedVisibility(visible = expanded, modifier = Modifier, enter = fadeIn(), exit = fadeOut()) {
            ControlsScrim(event)
        }
        // System bar and cutout insets only apply in fullscreen
        Box(if (state.isFullscreen) Modifier.padding(top = topInset, bottom = bottomInset) else Modifier) {
            if (!compact) {
                // Each lambda changes state first and then calls onInteraction. Here compact is
                // false, so the compact toggle sends onCompactChange(true), while the toggle in
                // the else branch sends false and skips onInteraction. Start and end insets are
                // passed only in fullscreen; the Box above already handles top and bottom.
                TopControls(
                    event,
                    if (state.isFullscreen) PaddingValues(start = startInset, end = endInset) else PaddingValues(),
                    state.isLocked,
                    { state.toggleLocked(); onInteraction() },
                    expanded,
                    { onCompactChange(!compact); onInteraction() },
                    { state.cycleResizeMode(); onInteraction() },
                    state.resizeMode,
                    state.audioTracks.isNotEmpty(),
                    state.subtitleTracks.isNotEmpty(),
                    state.playlist.value.isNotEmpty(),
                    activeTab,
                    onOpenTab
                )
                // Play and pause toggles state directly, while opening and closing the compact
                // menu only go through the caller's callbacks, which decide compactMenuOpen.
                CenterControls(
                    event,
                    state.isPlaying,
                    { state.togglePlayPause(); onInteraction() },
                    { onOpenCompactMenu(); onInteraction() },
                    { onCloseCompactMenu(); onInteraction() },
                    expanded
                )
                // The first seek lambda only updates the seek position and does not call
                // onInteraction; the second commits with seekTo and then calls it. onSelectTab is
                // passed on unwrapped.
                BottomControls(
                    event,
                    if (state.isFullscreen) PaddingValues(start = startInset, end = endInset) else PaddingValues(),
                    state.currentPosition,
                    state.duration,
                    expanded,
                    state.isFullscreen,
                    { state.toggleFullscreen(); onInteraction() },
                    onSelectTab,
                    { state.updateSeekPosition(it) },
                    { state.seekTo(it); onInteraction() }
                )
                // The indicator sits 16.dp in from the start edge, plus the start inset in
                // fullscreen so it clears a cutout. It is 40 by 160.dp, so after 10.dp padding the
                // column spans 140.dp, with the icons at the ends and the bar between.
                if (compactMenuOpen) {
                    // Volume indicator: icon, level bar filled from the bottom, icon
                    Box(
                        Modifier.align(Alignment.CenterStart)
                            .padding(start = 16.dp)
                            .then(if (state.isFullscreen) Modifier.padding(start = startInset) else Modifier)
                            .width(40.dp)
                            .height(160.dp)
                            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(20.dp))
                            .padding(10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = "Volume Up", tint = Color.White)
                            Box(
                                Modifier.height(80.dp)
                                    .width(8.dp)
                                    .background(Color.Gray, RoundedCornerShape(4.dp)),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                // The fill height scales the 80.dp track by state.volume, so a
                                // volume of 0.5 gives 40.dp; BottomCenter alignment makes it rise
                                // from the bottom.
                                Box(
                                    Modifier.fillMaxWidth()
                                        .height(80.dp * state.volume)
                                        .background(Color.White, RoundedCornerShape(4.dp))
                                )
                            }
                            Icon(Icons.AutoMirrored.Filled.VolumeMute, contentDescription = "Volume Mute", tint = Color.White)
                        }
                    }
                }
            } else {
                // Compact mode shows only the compact button, and only when
                // event.showCompactButton is set.
                if (event.showCompactButton) {
                    CompactControls(
                        event,
                        expanded,
                        { onCompactChange(!compact) },
                        if (state.isFullscreen) PaddingValues(start = startInset, end = endInset) else PaddingValues()
                    )
                }
            }
        }
        // Drawn after the controls so an open panel sits above them; unlike the controls, it gets
        // the start and end insets even outside fullscreen.
        VolumeControlsContent(state, event, activeTab, onOpenTab, PaddingValues(start = startInset, end = endInset))
    }
}

/**
 * Picks the panel from the ordinal of activeTab. Every panel gets the same padding, event,
 * activeTab and onOpenTab, plus the list, current selection and setter it needs from state.
 */
@Composable
fun VolumeControlsContent(
    state: VolumeControlsState,
    event: PlaybackControlsState,
    activeTab: VolumeTab,
    onOpenTab: (VolumeTab) -> Unit,
    contentPadding: PaddingValues
) {
    // The first tab shows no panel
    when (activeTab.ordinal) {
        0 -> {}
        1 -> SpeedPanel(
            contentPadding, event, state.playbackSpeed, { state.setPlaybackSpeed(it) }, activeTab, onOpenTab
        )
        2 -> AudioTrackPanel(
            contentPadding, event, state.audioTracks, state.selectedAudioTrack,
            { state.selectAudioTrack(it) }, activeTab, onOpenTab
        )
        3 -> SubtitlePanel(
            contentPadding, event, state.subtitleTracks, state.selectedSubtitleTrack,
            { state.selectSubtitleTrack(it) }, activeTab, onOpenTab
        )
        // An ordinal above 4 reaches the else branch and throws NoWhenBranchMatchedException, so a
        // new VolumeTab constant needs its own branch here.
        4 -> PlaylistPanel(
            contentPadding, event, state.playlist.value, state.currentItem.value,
            { state.selectPlaylistItem(it) }, activeTab, onOpenTab
        )
        else -> throw NoWhenBranchMatchedException()
    }
}
