/*
 * Draws one tappable row of an emoji reaction list: a check mark when checked, the reaction text
 * with its count centered in the leftover width, and a bordered more button at the end. A tap on
 * the row calls onClick, but the more button has its own clickable, which takes the tap first, so
 * it calls only onMoreClick. EmojiReactionText carries the annotated string together with the
 * inline content map that Text needs to render it.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

@Composable
fun EmojiReactionListRowItem(
    text: EmojiReactionText,
    count: Int,
    checked: Boolean,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    modifier: Modifier
) {
    // Only the check icon tint follows the current theme; the more icon always uses a fixed gray.
    val currentTheme = Theme.currentTheme
    // The caller's modifier comes first, so its size and placement apply before the full width,
    // click and padding; clickable sits before padding, so the 8 dp side padding is part of the
    // tap area.
    val backgroundModifier = modifier
        .fillMaxWidth(1f)
        .clickable(onClick = onClick)
        .padding(horizontal = 8.dp)
    Row(backgroundModifier, verticalAlignment = Alignment.CenterVertically) {
        // A checked row uses 8 + 28 + 8 = 44 dp before the text, so the unchecked branch reserves
        // the same 44 dp.
        if (checked) {
            Spacer(Modifier.width(8.dp))
            Icon(
                TPIcons2.Check.painter,
                contentDescription = null,
                modifier = Modifier.width(28.dp),
                tint = currentTheme.bodyTextColor.toColor,
            )
            Spacer(Modifier.width(8.dp))
        } else {
            // keeps the text aligned with checked rows
            Spacer(Modifier.width((28 + 8 + 8).dp))
        }
        // weight(1f) gives this box all the width left after the fixed-width icons and spacers,
        // and the text and count are centered in it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Bottom alignment puts the 12 sp count on the bottom edge of the 20 sp reaction text.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // The 200 dp cap makes long reactions wrap instead of pushing the count aside; the
                // inlineContent keys must match the placeholders in annotatedString.
                Text(text = text.annotatedString,
                    modifier = Modifier.widthIn(max = 200.dp),
                    fontSize = 20.sp,
                    inlineContent = text.inlineContent,
                )
                Text(text = count.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // Clipping before clickable keeps the ripple inside the rounded corners, and padding after
        // clickable adds to the touch area, so the button is 28 + 2 + 2 = 32 dp wide.
        Icon(
            TPIcons2.More.painter,
            contentDescription = null,
            modifier = Modifier
                .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onMoreClick)
                .padding(2.dp)
                .width(28.dp),
            tint = TPColor.COLOR_GRAY2.toColor,
        )
        Spacer(Modifier.width(8.dp))
    }
}

data class EmojiReactionText(
    val annotatedString: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent>
)
