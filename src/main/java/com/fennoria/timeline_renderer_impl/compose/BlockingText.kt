/*
 * Renders the fixed "(Blocking)" label in the theme's date text color and the app font,
 * start-aligned with 1dp top padding, using the same style as MuteReasonText.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.domain.Theme

@Composable
fun BlockingText(fontSizeRate: Float, theme: Theme) {
    // The size scales linearly from a 10sp base, so a rate of 1.0 gives 10sp and 0.8 gives 8sp.
    val fontSize = 10.sp * fontSizeRate
    val fontFamily = TPComposeFontProvider.myFontFamily
    val textStyleAsBlockingLabel = TextStyle(
        color = Color(theme.dateTextColor.value),
        fontSize = fontSize,
        fontFamily = fontFamily,
    )

    Text(
        modifier = Modifier.padding(top = 1.dp),
        text = "(Blocking)",
        textAlign = TextAlign.Start,
        style = textStyleAsBlockingLabel,
    )
}
