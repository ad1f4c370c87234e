/*
 * Shows a small label naming why an item was muted, styled like the blocking label: the theme's
 * date color, the app font, start alignment and 1dp top padding.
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
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.Theme

@Composable
fun MuteReasonText(muteCheckResult: MuteCheckResult, fontSizeRate: Float, theme: Theme) {
    // Only User, Word and App get a specific wording; every other MuteCheckResult value falls to
    // the generic "(Mute)".
    val text = when (muteCheckResult) {
        MuteCheckResult.User -> "(Mute by user)"
        MuteCheckResult.Word -> "(Mute by word)"
        MuteCheckResult.App -> "(Mute by app)"
        else -> "(Mute)"
    }
    // The size is 10sp scaled by the rate, so a rate of 1.2 gives 12sp and 0.5 gives 5sp.
    val fontSize = 10.sp * fontSizeRate
    val fontFamily = TPComposeFontProvider.myFontFamily
    val textStyleAsMetaLabel = TextStyle(
        color = Color(theme.dateTextColor.value),
        fontSize = fontSize,
        fontFamily = fontFamily,
    )

    Text(
        modifier = Modifier.padding(top = 1.dp),
        text = text,
        textAlign = TextAlign.Start,
        style = textStyleAsMetaLabel,
    )
}
