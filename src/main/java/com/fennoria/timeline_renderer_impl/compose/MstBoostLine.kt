/*
 * Draws the one line shown above a boosted post: a boost mark, the booster's avatar, a localized
 * "boosted by" text with custom emoji, and optionally a boost count. Every part is appended into
 * one annotated string. The drawable, avatar and emoji placeholders in it are registered in a
 * shared inline-content map that is passed to Text. Nothing is drawn when the account is null.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.R
import torvanix.api.entity.Account

@Deprecated("")
@Composable
fun MstBoostLine(
    instanceName: InstanceName,
    enableRichBoostMessage: Boolean,
    status: Account?,
    fixedReblogCount: Long,
    helper: EmojiHelper?,
    uiConfig: ComposeUIConfig,
    getEmojiAsElement: Boolean = true,
) {
    val theme = Theme.currentTheme

    // This one scale drives the avatar size, the narrow spacers and the 10.5sp base text size
    // below.
    val fontScale = FontSize.getComposeFontScale()

    status?.let{
        val defaultColor = theme.dateTextColor
        val color = run {
            // A label color stored for this account id on instanceName wins.
            // TPColor.LABEL_COLOR_NONE falls back to the theme's date text color.
            val labelColor = ColorLabel.getUserColor(instanceName, status.id)
            if (labelColor != TPColor.LABEL_COLOR_NONE) labelColor else defaultColor
        }

        // テキストを ブースト マークにリプレースして表示させる
        // ブーストしたユーザのアイコンを ブースト マークのあとに表示する
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            with(TPComposeUtil) {
                // The boost mark is the first inline item, using a 1.2em placeholder and a 30dp
                // drawable.
                appendDrawableResourceInlineContent(
                    inlineContentMap,
                    R.drawable.twitter_retweet_mark,
                    "boost",
                    1.2.em,
                    Modifier.size(30.dp),
                )
            }
            append(" ")
            with(TPComposeUtil2) {
                // The avatar is 22 * fontScale * 1.3 dp, so fontScale 1.0 gives 28.6dp and 1.5
                // gives 42.9dp. Its placeholder scales by the same factor from 1.2em and is
                // bottom-aligned. getEmojiAsElement also decides whether the avatar animates.
                appendUserIcon2(
                    inlineContentMap,
                    status.avatar,
                    "icon of ${status.displayName}",
                    "icon of ${status.displayName}",
                    Modifier.size((22 * fontScale * 1.3f).dp).clipIfUseRoundedThumbnail(),
                    1.2.em * fontScale * 1.3f,
                    PlaceholderVerticalAlign.Bottom,
                    showAnimation = getEmojiAsElement,
                )
            }
            // A space at 6sp * fontScale gives a gap narrower than one at the 10.5sp text size.
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontScale
                )
            ) {
                append(" ")
            }
            val displayName = status.displayNameOrUserName
            // The display name, falling back to the user name, is the argument of the localized
            // string. The account's custom emoji in the whole resulting string then become inline
            // content.
            val boosterNameString = stringResource(com.fennoria.public_resource.R.string.boosted_by_user, displayName)
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    boosterNameString,
                    uiConfig,
                    status.emojis.map { it.toTPEmoji },
                    inlineContentMap,
                    EmojiSizeType.Name,
                    animate = getEmojiAsElement,
                )
            }
            // The count appears only in rich mode and from 2 up. For example, 3 yields " (3 BT)"
            // with a narrow scaled space before "BT", while 1 adds nothing.
            if (enableRichBoostMessage && fixedReblogCount >= 2) {
                append(" ($fixedReblogCount")
                withStyle(
                    style = SpanStyle(
                        fontSize = 6.sp * fontScale
                    )
                ) {
                    append(" ")
                }
                append("BT")
                append(")")
            }
        }
        val textStyle = TextStyle(
            color = color.toColor,
            fontSize = 10.5.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
        // The map filled while building the text is passed here, so each placeholder appended
        // above finds its content.
        Text(
            text = annotatedString,
            modifier = Modifier
                .padding(top = 1.dp),
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = textStyle,
        )
    }
}
