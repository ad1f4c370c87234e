/*
 * Draws one row naming the user who reposted a post. The row holds an optional indent spacer, a
 * repost icon, and text made of the prefix, the reposter's name with inline emoji, and an optional
 * repost count. Icon size and font size both scale with iconScale. The text color comes from the
 * reposter's color label combined with the theme's read text color.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeEmojiUtil.buildEmojiAnnotatedString
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.universal_post.UniversalUser

@Composable
fun UniversalRepostedByLine(
    iconScale: Float,
    theme: Theme,
    extraSpace: Dp,
    count: Int,
    repostedBy: UniversalUser,
    isMine: Boolean,
    repostedByPrefix: String,
    helper: EmojiHelper? = null,
    emojis: List<TPEmoji> = emptyList()
) {
    // ブーストしたユーザーの詳細
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val scale = iconScale

        val iconSize = 18.dp * scale
        // The spacer plus icon fill 4dp + extraSpace. For example, scale 1 and extraSpace 20dp
        // give 4 + 20 - 18 = 6dp of spacer.
        val leftSpace = 4.dp + extraSpace - iconSize
        // With a small extraSpace such as 10dp, leftSpace is -4dp, so the spacer is skipped and
        // the icon starts at the row's edge.
        if (leftSpace > 0.dp) {
            Spacer(Modifier.width(leftSpace).fillMaxWidth())
        }

        TPComposeUtil.ImageByIconWithColor(TPIcons.bsReposted, "Repost", Modifier.size(iconSize))

        val iconColor = repostedBy.userColor ?: ColorLabel.LABEL_COLOR_NONE
        val textColor = iconColor.or(theme.readTextColor)
        // Which setting hides counts depends on whether the repost is the viewer's own.
        val hideNumbers = if (isMine) TPConfig.hideMyNumbers.value else TPConfig.hideOtherNumbers.value
        // Filled while the name is built and then handed to Text as inlineContent, so the emoji
        // placeholders in the string can be drawn.
        val extraInlineTextValues = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            append(repostedByPrefix)
            // Appends the name into this builder and registers each emoji's inline content in
            // extraInlineTextValues.
            buildEmojiAnnotatedString(repostedBy.name, helper, emojis, extraInlineTextValues, EmojiSizeType.Name)
            // A count of 0 adds nothing, and a count of 3 adds " (3 RP)".
            if (!hideNumbers && count >= 1) {
                append(" ($count RP)")
            }

        }
        Text(
            annotatedString,
            Modifier,
            textAlign = TextAlign.Start,
            inlineContent = extraInlineTextValues,
            style = TextStyle(
                color = Color(textColor.value),
                fontSize = 12.sp * scale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
