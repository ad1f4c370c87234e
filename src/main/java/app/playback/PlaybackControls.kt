/*
 * Draws a back button at the top-left corner of the player and fades it in and out with the
 * visible flag. Tapping it calls onBack.
 */
package app.playback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.PlaybackState
import app.widgets.PlayerIconButton

// Top-start bar of the player that fades in and out with the controls
@Composable
fun PlayerTopBar(
    state: PlaybackState,
    visible: Boolean,
    onBack: () -> Unit,
    contentPadding: PaddingValues
) {
    // The Box fills the whole player so that align places the column against the player's corner,
    // not against the button's own bounds.
    Box(Modifier.fillMaxSize()) {
        // The two paddings add up: the caller's contentPadding comes first, then state.topPadding
        // is added below it.
        Column(
            Modifier
                .align(Alignment.TopStart)
                .padding(contentPadding)
                .padding(top = state.topPadding)
        ) {
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The button reuses seekButtonSize, iconColor and controlStyle from PlaybackState,
                // so changing those values also restyles this button.
                PlayerIconButton(
                    null,
                    Icons.AutoMirrored.Filled.ArrowBack,
                    "Back",
                    state.iconColor,
                    state.seekButtonSize,
                    state.controlStyle,
                    onClick = { onBack() }
                )
            }
        }
    }
}
