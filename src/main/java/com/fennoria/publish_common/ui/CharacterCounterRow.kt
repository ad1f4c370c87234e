/*
 * Draws a full-width row with the IME switch button at the start and a clickable character counter
 * pushed to the end. The counter shows either count alone or "length/maxLength". Its color depends
 * only on count compared with zero and warningThreshold.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.ImeSwitchButton
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun CharacterCounterRow(
    count: Int,
    length: Int,
    maxLength: Int,
    showCountOnly: Boolean,
    warningThreshold: Int,
    theme: Theme,
    imeSwitchVisible: Boolean = false,
    onImeSwitchClick: () -> Unit = {},
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImeSwitchButton(
            show = imeSwitchVisible,
            onClick = onImeSwitchClick,
            theme = theme,
        )
        // Weight 1f takes all leftover width, so the counter always sits at the right edge,
        // whether or not the IME button is shown.
        Spacer(modifier = Modifier.weight(1f))
        // For example, length 120 and maxLength 140 give "120/140", while showCountOnly with count
        // -5 gives "-5".
        val counterText = if (showCountOnly) count.toString() else "$length/$maxLength"
        // Branch order matters: with a threshold of 20, count -3 is red, count 10 is orange, and
        // count 20 falls through to the theme color because 20 is not below 20.
        val counterColor = when {
            count < 0 -> Color.Red
            count < warningThreshold -> Color(0xFFFF9800)
            else -> theme.systemTextColor.toColor.copy(alpha = 0.6f)
        }
        // Because clickable is applied before padding, the tap area includes the 8dp padding. A
        // null indication shows no ripple, and the remembered interaction source is kept across
        // recompositions.
        Text(
            text = counterText,
            color = counterColor,
            fontSize = 14.sp,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClick() }
                .padding(8.dp),
        )
    }
}
