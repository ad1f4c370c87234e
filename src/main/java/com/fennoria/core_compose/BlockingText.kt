/*
 * Draws a small fixed "(Blocking)" label in the theme's body text color and the shared font
 * family.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.Theme

@Composable
fun BlockingText(
    alpha: Float,
    theme: Theme,
) {
    Text(
        text = "(Blocking)",
        modifier = Modifier.padding(top = 1.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = theme.bodyTextColor.toColor,
            fontSize = 10.sp * alpha,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
    )
}
