package com.fennoria.core_compose.movie_player

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fennoria.core_compose.getPainter
import com.fennoria.domain.TPIcons2

/**
 * Draws the close icon tinted white, so it assumes a dark background behind it.
 */
@Composable
fun drawCloseIcon() {
    val paneledIcon = TPIcons2.Close.getPainter()
    Icon(
        painter = paneledIcon,
        contentDescription = "閉じる",
        tint = Color.White,
    )
}
