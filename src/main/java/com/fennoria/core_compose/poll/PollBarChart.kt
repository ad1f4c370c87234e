/*
 * Draws one poll option as a row: a faint full-width track, a stronger filled bar over it, then a
 * percentage-and-count label. The bar length is measured against the leading option, so the top
 * option fills the track. The percentage is measured against all votes. Both bars use the theme's
 * urlColor at different alphas, and the label's font size is multiplied by `scale`.
 */
package com.fennoria.core_compose.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

@Composable
internal fun PollBarChart(
    votes: Int,
    maxVotes: Int,
    totalVotes: Int,
    scale: Float,
    ttheme: Theme,
    modifier: Modifier = Modifier,
) {
    // For example, 30 votes with a maximum of 60 fills half the track; when maxVotes is 0 the bar
    // is empty.
    val ratio = if (maxVotes == 0) 0f else votes.toFloat() / maxVotes.toFloat()
    Row(
            modifier = modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bar area takes 80% of the row width, and the label gets the rest.
        Box(modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(end = 8.dp)) {
            Box(modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(16.dp)
                    .background(
                            color = ttheme.urlColor.toColor.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(8.dp)
                    )
            )
            // It is declared after the track, so it is drawn on top of it, starting from the left.
            Box(modifier = Modifier
                    .fillMaxWidth(ratio)
                    .height(16.dp)
                    .background(
                            color = ttheme.urlColor.toColor.copy(alpha = 0.6f),
                            shape = RoundedCornerShape(8.dp)
                    )
            )
        }
        // toInt truncates, so 1 vote out of 3 gives 33.33 and shows 33. A total below 1 shows 0.
        val percent = if (totalVotes < 1) 0 else (votes * 100.0 / totalVotes).toInt()
        val text = "$percent% ($votes)"
        Text(
                text = text,
                style = TextStyle(
                        color = ttheme.dateTextColor.toColor,
                        fontSize = (11 * scale).sp,
                ),
        )
    }
}
