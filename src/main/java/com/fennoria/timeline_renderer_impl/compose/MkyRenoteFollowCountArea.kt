/*
 * Composables that draw the small one-line text rows around a Misskey note: a follow and follower
 * count line, a line naming the user who renoted, and a bare renote counter. Each one builds a
 * single AnnotatedString. While appending, it registers any inline images (the renote mark, the
 * avatar, custom emoji) into one inlineContentMap, then passes both to a single Text so the
 * placeholders resolve. All three scale a 10.5sp base by FontSize.composeFontScale and take their
 * colors from Theme.currentTheme. A null user or a count that is not positive makes the composable
 * emit nothing.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayName
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.public_resource.R

import misskey4j.entity.Emoji

import misskey4j.entity.User

/**
 * Shows the follows and followers counts in the date text color. Each part is appended only when
 * its count is non-null, but the space between them is always appended, so a user with neither
 * count renders a single space.
 */
@Suppress("NAME_SHADOWING")
@Composable
internal fun MkyFollowCountLine(
    user: User?
) {
    // Read once per composition and multiplied into every size below; at a scale of 1.2 the body
    // text is 10.5 × 1.2 = 12.6sp.
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    if (user == null) {
        // nop
    } else {
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            val followingCount = user.followingCount
            if (followingCount != null) {
                append(stringResource(id = R.string.profile_follows))
                append(":")
                append(followingCount.toString())
            }
            append(" ")
            val followersCount = user.followersCount
            if (followersCount != null) {
                append(stringResource(id = R.string.profile_followers))
                append(":")
                append(followersCount.toString())
            }
        }
        val modifier = Modifier.padding(top = 1.dp)
        Text(
            annotatedString,
            modifier = modifier,
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = TextStyle(
                color = theme.dateTextComposeColor,
                fontSize = 10.5.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

/**
 * Renders the renote mark, the renoter's avatar and the renoted-by text, optionally followed by a
 * renote count for the poster; a null user composes nothing.
 */
@Suppress("NAME_SHADOWING")
@Composable
internal fun MkyRenoteLine(
    instanceName: InstanceName,
    instanceVersion13to: Boolean,
    user: User?,
    posterRenoteCount: Long,
    emojiHelper: EmojiHelper?,
    uiConfig: ComposeUIConfig,
    customEmojiName2ImageMapFromRenote: Map<String, Emoji>?,
    bottomPadding: Boolean = true,
) {
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    if (user == null) {
        // nop
    } else {
        val dateTextColor = theme.dateTextColor
        // A label color set for this user id on this instance takes priority;
        // TPColor.LABEL_COLOR_NONE means no label, so the theme's date text color is used instead.
        val userColor = ColorLabel.getUserColor(instanceName, user.id)
        val color = if (userColor != TPColor.LABEL_COLOR_NONE) userColor else dateTextColor
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            with(TPComposeUtil) {
                appendDrawableResourceInlineContent(
                    inlineContentMap,
                    com.fennoria.ui_core.R.drawable.twitter_retweet_mark,
                    "renote",
                    1.2.em,
                    Modifier.size(30.dp),
                )
            }
            // user icon scales with the font size
            val iconSize = 1.2.em * fontSize * 1.3f
            append(" ")
            with(TPComposeUtil2) {
                // The placeholder slot is 1.2em × scale × 1.3 and the image modifier is 22dp ×
                // scale × 1.3, so at scale 1.0 a 28.6dp avatar sits in a 1.56em slot aligned to
                // the text bottom.
                appendUserIcon2(
                    inlineContentMap,
                    user.avatarUrl,
                    "icon of ${user.displayName}",
                    "icon of ${user.displayName}",
                    Modifier.size((22 * fontSize * 1.3f).dp).clipIfUseRoundedThumbnail(),
                    iconSize,
                    PlaceholderVerticalAlign.Bottom,
                )
            }
            // A space at 6sp × scale is narrower than a normal space at the 10.5sp body size, so
            // it gives a tight gap.
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontSize
                )
            ) {
                append(" ")
            }
            // Either emoji source may be null, and it then adds an empty list, so the text still
            // renders with the other source's emoji.
            val userEmojiList = user.emojis?.map { it.toTPEmoji } ?: emptyList()
            val renoteEmojiList = customEmojiName2ImageMapFromRenote?.values?.map { it.toTPEmoji } ?: emptyList()
            with(TPComposeEmojiUtil) {
                // Appends the renoted-by resource string formatted with the display name. The
                // renote emoji and then the user emoji are passed in, along with the shared
                // inlineContentMap, so any inline emoji added here resolve in the Text below.
                buildEmojiAnnotatedString(
                    stringResource(id = R.string.renoted_by_user, user.displayName),
                    uiConfig,
                    renoteEmojiList + userEmojiList,
                    inlineContentMap,
                    EmojiSizeType.Name,
                )
            }
            // The count appears only when instanceVersion13to is true and the count is at least 2.
            // For example, 3 yields " (3 RN)" with a narrow space before RN, while 0 or 1 adds
            // nothing.
            if (instanceVersion13to && posterRenoteCount >= 2) { // RN数表示
                append(" ($posterRenoteCount")
                withStyle(
                    style = SpanStyle(
                        fontSize = 6.sp * fontSize
                    )
                ) {
                    append(" ")
                }
                append("RN")
                append(")")
            }
        }
        val modifier = Modifier.padding(top = 1.dp)
        Text(
            annotatedString,
            modifier = modifier,
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = TextStyle(
                color = color.toColor,
                fontSize = 10.5.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}

/**
 * Shows the renote mark and then the count between two narrow spaces; a count of zero or less
 * composes nothing.
 */
@Composable
internal fun MkySimpleRenoteLine(renoteNoteCount: Long) {
    val fontSize = FontSize.composeFontScale
    val theme = Theme.currentTheme
    if (renoteNoteCount > 0) {
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            with(TPComposeUtil) {
                appendDrawableResourceInlineContent(
                    inlineContentMap,
                    com.fennoria.ui_core.R.drawable.twitter_retweet_mark,
                    "renote",
                    1.2.em,
                    Modifier.size(30.dp),
                )
            }
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontSize
                )
            ) {
                append(" ")
            }
            append("$renoteNoteCount")
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontSize
                )
            ) {
                append(" ")
            }
        }
        Text(
            annotatedString,
            modifier = Modifier.padding(top = 1.dp),
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = TextStyle(
                color = theme.dateTextComposeColor,
                fontSize = 10.5.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    } else {
        // nop
    }
}
