/*
 * Draws a full-width overlay that shows the current zoom percentage while a pinch is in progress.
 */
package com.fennoria.pf_core.lazy_column

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor

@Composable
fun ZoomingIndicator(
    percent: Int,
) {
    // The box is 50dp tall with a 50% black background, and its content is centred.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(
                color = Color.Black.copy(alpha = 0.5f),
                shape = RectangleShape
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The label shows the percent as passed in, for example "Zooming... : 120%", in white 16sp
        // text in the app's font family.
        Text(
            text = "Zooming... : $percent%",
            style = TextStyle(
                color = TPColor.COLOR_WHITE_FF.toColor,
                fontSize = 16.sp,
                fontFamily = TPComposeFontProvider.myFontFamily
            )
        )
    }
}
