/*
 * Draws a small start-aligned notice inside a quote area, in the theme's date text colour and the
 * app font. Its size follows the caller's scale factor.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fennoria.domain.Theme
import androidx.compose.material3.Text

/**
 * 引用枠中通知表示用
 */
@Composable
fun QuoteAreaSimpleNotice(
    text: String,
    fontScale: Float,
    theme: Theme,
    modifier: Modifier = Modifier,
) {
    // The size is 12sp times fontScale, so a fontScale of 1.5 gives 18sp.
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = theme.dateTextColor.toColor,
            fontSize = 12.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily
        )
    )
}
