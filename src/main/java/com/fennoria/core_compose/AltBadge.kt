/*
 * Draws a white "ALT" label in the app font with a black drop shadow, padded by 4.dp inside the
 * given modifier.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AltBadge(modifier: Modifier) {
    Box(
        modifier = modifier.padding(4.dp)
    ) {
        Text(
            text = "ALT",
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = TPComposeFontProvider.myFontFamily,
                shadow = Shadow(color = Color.Black, offset = Offset(2f, 2f), blurRadius = 2f),
            ),
        )
    }
}
