/*
 * Draws a one-line badge for a user's instance: an optional favicon and the instance name over a
 * gradient. The gradient runs from the instance theme colour to the app theme background. The text
 * gets a dark outline, which the draw modifier paints from the layout result that the same text
 * saved into state on its last layout. Nothing is drawn when the instance has no name.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import coil.compose.AsyncImage
import misskey4j.entity.User

@Composable
fun MkyInstanceTicker(
    info: User.Instance,
    theme: Theme,
    density: Float,
    modifier: Modifier = Modifier
) {
    // A null name returns before any layout, so the favicon is also left out.
    val text = info.name ?: return
    val iconUrl = info.faviconUrl

    // Gray is used both when parseRgb gives null and when it throws.
    val bgColor = try {
        Color(
            misskey4j.entity.Color.parseRgb(info.themeColor)
                ?: TPColor.COLOR_GRAY.value
        )
    } catch (e: Exception) {
        Color(TPColor.COLOR_GRAY.value)
    }

    val themeBgColor = theme.bgColor.toColor

    // This is kept across recompositions; onTextLayout writes it and drawBehind reads it.
    var textLayoutResult: TextLayoutResult? by remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    // Height scales with density, so density 2 gives 32.dp. RoundedCornerShape(3) rounds corners
    // by 3 percent, and both gradient stops are drawn at 70% alpha.
    Box(
        modifier = modifier
            .height((16 * density).dp)
            .clip(RoundedCornerShape(3))
            .background(
                Brush.horizontalGradient(
                    listOf(bgColor.copy(alpha = 0.7f), themeBgColor.copy(alpha = 0.7f))
                )
            )
            .padding(horizontal = 4.dp, vertical = 0.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The name also serves as the image's content description; the 4.dp end padding sits
            // inside the 14×density box.
            iconUrl?.let {
                AsyncImage(
                    it,
                    text,
                    Modifier
                        .size((14 * density).dp)
                        .padding(end = 4.dp),
                )
            }

            // 縁取り: 半透明の黒で太く描いた文字の上に本文を重ねる
            val outlineColor = Color.Black.copy(alpha = 0.5f)
            // The font size scales too, so density 1.5 gives 16.5sp. drawBehind paints before the
            // glyphs, so only the outer half of the 5px stroke, about 2.5px, shows around the
            // fill.
            BasicText(
                text = text,
                modifier = Modifier.drawBehind {
                    // This is null on the first draw, so the outline first appears after
                    // onTextLayout stores a result and the draw runs again.
                    textLayoutResult?.let {
                        drawText(it, color = outlineColor, drawStyle = Stroke(width = 5f))
                    }
                },
                style = TextStyle(color = Color(0xFFEEEEEE), fontSize = 11.sp * density),
                onTextLayout = {
                    textLayoutResult = it
                },
                maxLines = 1
            )
        }
    }
}
