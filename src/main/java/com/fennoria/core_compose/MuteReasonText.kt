/*
 * Renders a small text label that names why an item was muted, based on a MuteCheckResult. It uses
 * the theme's date text colour, the shared font family and a size scaled by the caller.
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
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.mute_reason_app
import resources.mute_reason_other
import resources.mute_reason_user
import resources.mute_reason_word

@Composable
internal fun MuteReasonText(
    result: MuteCheckResult,
    fontSizeSp: Float,
    theme: Theme,
) {
    // User, Word and App each have their own string; any other result falls back to the generic
    // other-reason text.
    val text = when (result) {
        MuteCheckResult.User -> stringResource(Res.string.mute_reason_user)
        MuteCheckResult.Word -> stringResource(Res.string.mute_reason_word)
        MuteCheckResult.App -> stringResource(Res.string.mute_reason_app)
        else -> stringResource(Res.string.mute_reason_other)
    }

    Text(
        text = text,
        modifier = Modifier.padding(top = 1.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = theme.dateTextColor.toColor,
            fontSize = 10.sp * fontSizeSp,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
