/*
 * Renders a user's name row: the display name (or user name) with its custom emoji as inline
 * content, followed by a smaller " @acct" tail, all passed to TPComposeUtil2.NameRowAreaWithText.
 * The text and its inline-content map are built together inside one remember block, so they are
 * always recreated as a pair.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import torvanix.api.entity.Account

@Composable
fun LegacyMstNameRowArea(
    user: Account,
    textSize: Float,
    uiConfig: ComposeUIConfig,
    theme: Theme,
    helper: EmojiHelper?,
    userColor: TPColor,
) {
    val displayNameOrUserName = user.displayNameOrUserName
    // Rebuilt when anything the text is built from changes: the display name, acct, emoji list,
    // uiConfig, the theme's date text color or textSize.
    val (emojiIdTextMap, annotatedString) =
        remember(displayNameOrUserName, user.acct, user.emojis, uiConfig, theme.dateTextColor, textSize) {
            // The emoji build below adds its inline content to this map, and the map is returned
            // together with the string it belongs to.
            val emojiIdTextString = mutableMapOf<String, InlineTextContent>()
            val annotatedString = buildAnnotatedString {
                with(TPComposeEmojiUtil) {
                    buildEmojiAnnotatedString(
                        user.displayNameOrUserName,
                        uiConfig,
                        user.emojis.map { it.toTPEmoji },
                        emojiIdTextString,
                        EmojiSizeType.Name,
                    )
                }
                // 表示名の後ろに小さめの文字で @acct を付ける
                val userName = user.acct
                // An empty acct adds nothing, so no bare " @" follows the name.
                if (userName.isNotEmpty()) {
                    // The acct tail scales with textSize from an 11sp base, e.g. textSize 1.2
                    // gives 13.2sp. It uses the theme's date text color and is raised slightly by
                    // BaselineShift(0.1f).
                    withStyle(style = SpanStyle(
                        color = theme.dateTextComposeColor,
                        fontSize = 11.sp * textSize,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        baselineShift = BaselineShift(0.1f),
                    )) {
                        append(" @$userName")
                    }
                }
            }
            Pair(emojiIdTextString, annotatedString)
        }
    // No date is passed. The same textSize that sized the acct span becomes the row's fontScale,
    // and boldName comes from uiConfig.
    TPComposeUtil2.NameRowAreaWithText(
        nameText = annotatedString,
        inlineContents = emojiIdTextMap,
        date = null,
        fontScale = textSize,
        boldName = uiConfig.boldName,
        theme = theme,
        color = userColor,
    )
}
