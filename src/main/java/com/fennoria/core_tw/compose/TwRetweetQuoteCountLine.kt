/*
 * Draws the header line for a retweeted post as a Row of two Texts. The first Text holds a retweet
 * mark and the user's avatar. The second holds the localized "retweeted by <name>" text, with
 * emoji handling, and optional retweet and quote counts. Both Texts share one colour: the user's
 * colour label, or the theme's date text colour if no label is set. Each AnnotatedString writes
 * placeholders into its own inline-content map while it is built, and that same map is passed to
 * the Text that renders it. appendQuoteCount adds the icon-and-number quote segment and is also
 * used by the simpler stats line.
 */
package com.fennoria.core_tw.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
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
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.R
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import twitter4j.User

@Composable
fun TwRetweetQuoteCountLine(
    isRetweet: Boolean,
    user: User?,
    retweetCount: Int,
    quoteCount: Int,
    config: ComposeUIConfig,
    useRoundedThumbnail: Boolean = true,
) {
    // A null user makes the composable emit nothing, so the whole line is absent rather than drawn
    // empty.
    if (user == null) {
        return
    }
    val fontScale = FontSize.getComposeFontScale()

    // 表示情報
    val dateTextColor = Theme.currentTheme.dateTextColor
    // The label is looked up by the Twitter instance and the user id as a string. LABEL_COLOR_NONE
    // means no label is set, and then the date text colour is used instead.
    val colorLabel = ColorLabel.getUserColor(InstanceName.twitter, user.id.toString())
    val labelColor = when (colorLabel == TPColor.LABEL_COLOR_NONE) {
        true -> dateTextColor
        else -> colorLabel
    }

    // The append helpers register inline content under ids in this map while the string is built.
    // The first Text must receive this exact map, or its placeholders would have nothing to draw.
    val inlineContentMap1 = mutableMapOf<String, InlineTextContent>()

    val annotatedString1 = buildAnnotatedString {
        // An em size is relative to the Text's font size of 10.5sp × fontScale, so the mark scales
        // with the user's font setting.
        val retweetMarkSize = 1.2.em
        with(TPComposeUtil) {
            appendDrawableResourceInlineContent(
                inlineContents = inlineContentMap1,
                iconRes = R.drawable.twitter_retweet_mark,
                alternateText = "retweet",
                fontSizeValue = retweetMarkSize,
                modifier = Modifier.size(30.dp),
            )
        }
        append(" ")
        val userIconUrl = ProfileImage.getUrlByQualitySetting(user)
        with(TPComposeUtil2) {
            // The avatar box is 22dp × fontScale × 1.3, and its placeholder is 1.2em × fontScale ×
            // 1.3. At fontScale 1.0 that is 28.6dp inside a 1.56em slot, aligned to the text
            // bottom.
            appendUserIcon2(
                inlineContentMap = inlineContentMap1,
                imageUrl = userIconUrl,
                contentId = "icon of ${user.name}",
                alternateText = "icon of ${user.name}",
                modifier = Modifier.size(22.dp.times(fontScale).times(1.3f)).clipIfUseRoundedThumbnail(),
                size = 1.2.em.times(fontScale).times(1.3f),
                placeholderVerticalAlign = PlaceholderVerticalAlign.Bottom,
                useRoundedThumbnail = useRoundedThumbnail,
            )
        }
        // A 6sp-scaled space gives only a small gap between the avatar and the second Text.
        withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
            append(" ")
        }
    }
    val inlineContentMap2 = mutableMapOf<String, InlineTextContent>()
    // A separate map is used because this string is rendered by the second Text. The name is
    // passed through buildEmojiAnnotatedString with an empty custom emoji list, sized as
    // EmojiSizeType.Name.
    val annotatedStringRetweeted = buildAnnotatedString {
        with(TPComposeEmojiUtil) {
            buildEmojiAnnotatedString(
                text = stringResource(
                    com.fennoria.android_core.util.SSUtil.chooseForX(
                        com.fennoria.public_resource.R.string.retweeted_by_user,
                        com.fennoria.public_resource.R.string.reposted_by_user
                    ),
                    user.name
                ),
                config = config,
                customEmojiList = emptyList(),
                inlineContentMap = inlineContentMap2,
                type = EmojiSizeType.Name,
            )
        }
        // Counts are appended only when isRetweet is true. Otherwise the line ends after the "by
        // user" text.
        if (isRetweet) {
            // For example, retweetCount 5 and quoteCount 2 with the setting on give " (5 RT
            // [icon]2 <quote label>)", where SSUtil.chooseForX picks between RT and RP. With
            // quoteCount 0, or the setting off, this gives " (5 RT)".
            if (retweetCount >= 2) {
                append(" ($retweetCount")
                withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
                    append(" ")
                }
                append(com.fennoria.android_core.util.SSUtil.chooseForX("RT", "RP"))
                if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) { // (RT数 引用数 mark/言及数 )
                    withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
                        append(" ")
                    }
                    appendQuoteCount(quoteCount, inlineContentMap2, fontScale)
                    append(
                        stringResource(
                            com.fennoria.android_core.util.SSUtil.chooseForX(
                                com.fennoria.public_resource.R.string.menu_quote_tweet,
                                com.fennoria.public_resource.R.string.quoted_posts
                            )
                        )
                    )
                }
                append(")")
            } else {
                //RT数 -> 引用数 mark/言及数(1件なら())
                if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) {
                    // With fewer than two retweets, only the quote part is shown, for example "
                    // ([icon]2 <quote label>)". If there are no quotes, or the setting is off,
                    // nothing is appended here.
                    append(" (")
                    appendQuoteCount(quoteCount, inlineContentMap2, fontScale)
                    append(
                        stringResource(
                            com.fennoria.android_core.util.SSUtil.chooseForX(
                                com.fennoria.public_resource.R.string.menu_quote_tweet,
                                com.fennoria.public_resource.R.string.quoted_posts
                            )
                        )
                    )
                    append(")")
                }
            }
        }
    }

    // Vertical centring lines up the avatar-bearing Text with the name Text, which may have a
    // different height.
    Row(
        modifier = Modifier
            .padding(
                top = 1.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = annotatedString1,
            modifier = Modifier,
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap1,
            style = TextStyle(
                color = labelColor.toColor,
                fontSize = 10.5.sp.times(fontScale),
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
        Text(
            text = annotatedStringRetweeted,
            modifier = Modifier,
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap2,
            style = TextStyle(
                color = labelColor.toColor,
                fontSize = 10.5.sp.times(fontScale),
                fontFamily = TPComposeFontProvider.myFontFamily,
            )
        )
    }
}

/**
 * Appends a comment icon (1.0em, in a 26dp box), then the count digits and a narrow space; the
 * caller appends the label. The icon is registered in inlineContentMap, so that map must be the
 * one given to the Text rendering this builder's string.
 */
fun AnnotatedString.Builder.appendQuoteCount(
    quoteCount: Int,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    fontScale: Float,
) {
    with(TPComposeUtil) {
        appendIconInlineContent(
            inlineContents = inlineContentMap,
            icon = IconWithColor(icon = EntypoIcon.COMMENT), // 言及
            alternateText = "quote",
            fontSizeValue = 1.0.em,
            modifier = Modifier.size(26.dp)
        )
    }
    append("$quoteCount")
    withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
        append(" ")
    }
}
