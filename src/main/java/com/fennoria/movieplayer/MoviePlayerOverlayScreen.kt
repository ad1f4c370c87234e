/*
 * Overlays the player area with a composable driven by the view model's UI state: while
 * highSpeedMode is set, it shows the localized double-speed label plus ">>" in white inside a
 * rounded, translucent black chip near the top center.
 */
package com.fennoria.movieplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.public_resource.R

/**
 * 高速再生中の表示を動画の上に重ねる
 */
@Composable
fun MoviePlayerOverlayScreen(model: MoviePlayerViewModel) {
    // collectAsState subscribes to the uiState flow, so each new state recomposes the box and
    // toggles the label.
    val uiState by model.uiState.collectAsState()

    Box(Modifier.fillMaxSize()) {
        if (uiState.highSpeedMode)
        // Modifier order matters: the first padding offsets the chip from the top, clip and
        // background then shape it, and the last padding spaces the text inside it.
        Text(
            stringResource(R.string.movie_player_double_speed) + ">>",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(TPColor.COLOR_BLACK_20.toColor)
                .padding(horizontal = 16.dp, vertical = 4.dp),
            color = Color.White,
        )
    }
}
