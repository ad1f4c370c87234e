package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
fun CharacterCounter(
    count: Int,
    total: Int,
    maxCount: Int,
    showCountOnly: Boolean,
    warningThreshold: Int,
    theme: Theme,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Pushes the counter to the end of the row
        Spacer(modifier = Modifier.weight(1f))

        // Negative count shows red to warn that the limit is exceeded;
        // a count from 0 up to warningThreshold minus one shows orange, and anything higher uses
        // the dimmed theme color.
        val colorFuture = if (count < 0) {
            Color.Red
        } else if (count < warningThreshold) {
            Color(0xFFFF9800)
        } else {
            theme.systemTextColor.toColor.copy(alpha = 0.6f)
        }
        // showCountOnly displays count alone, otherwise total over maxCount, for example
        // "120/500"; the color still follows count either way.
        Text(
            text = if (showCountOnly) {
                "$count"
            } else {
                "$total/$maxCount"
            },
            color = colorFuture,
            fontSize = 14.sp,
        )
    }
}
