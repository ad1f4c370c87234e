/*
 * Draws a compact Material 3 button with centered text. The container color comes from a TPColor,
 * and the text color is derived from that background. The label size scales with clockFaceState.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.domain.TPColor
import com.fennoria.ui_core.util.SharedResourceUtil2

@Composable
fun ScreenButton(
    backgroundColor: TPColor,
    onClick: () -> Unit,
    text: String,
    clockFaceState: Float,
) {
    // The text color is computed from the raw background value, so the label color follows
    // whatever background is passed in.
    val textColor = SharedResourceUtil2.getTextColorOfBackgroundColor(backgroundColor.value)
    // ボタンの最小タッチサイズを 32dp にする
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 32.dp) {
        // sizeIn sets a minimum of 64dp wide by 18dp high. Together with 16dp horizontal and 6dp
        // vertical content padding, this keeps the button small under the lowered 32dp touch
        // minimum.
        Button(
            onClick = onClick,
            modifier = Modifier
                .sizeIn(minWidth = 64.dp, minHeight = 18.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor.toColor,
                contentColor = Color(textColor),
            ),
            contentPadding = PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
        ) {
            // The 11sp base is multiplied by clockFaceState: 1.5 gives 16.5sp, and 0 gives a
            // zero-size label.
            val clockStyle = TextStyle(
                fontSize = (11 * clockFaceState).sp //フォントサイズ
            )

            Text(
                text = text,
                modifier = Modifier.padding(0.dp),
                textAlign = TextAlign.Center,
                style = clockStyle,
            )
        }
    }
}
