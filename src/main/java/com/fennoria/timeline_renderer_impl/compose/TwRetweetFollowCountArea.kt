/*
 * Builds the compact status lines drawn under a timeline item: a retweet line made of a retweet
 * mark, a shrunken profile icon of the retweeting user and a "retweeted by" label with optional RT
 * and quote counts, plus a simpler line of RT, follow, follower, quote and favourite counts. Each
 * composable builds AnnotatedStrings whose inline placeholders are registered in a LinkedHashMap,
 * and that map is handed to the Text that shows the string. Wording switches between the two
 * variants picked by SSUtil.chooseForX. Quote counts appear only while
 * TPConfig2.showTimelineQuoteCount is on, and both lines use appendQuoteCount to insert them.
 */
package com.fennoria.timeline_renderer_impl.compose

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

import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.favOrLike
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_compose.TPComposeEmojiUtil.buildEmojiAnnotatedString
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil.appendDrawableResourceInlineContent
import com.fennoria.core_compose.TPComposeUtil.appendIconInlineContent
import com.fennoria.core_compose.TPComposeUtil2.appendUserIcon2
import com.fennoria.core_compose.TPComposeUtil2.clipIfUseRoundedThumbnail
import com.fennoria.core_compose.toColor
import com.fennoria.core_tw.getUrlByQualitySetting
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.ui_core.R
import com.fennoria.public_resource.R as PublicR

import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.fennoria.core_compose.dateTextComposeColor
import twitter4j.User

/**
 * Draws nothing unless user is present; the RT and quote counts are added only when isRetweeted is
 * true.
 */
@Composable
internal fun TwRetweetQuoteCountLine(
    isRetweeted: Boolean,
    user: User?,
    retweetCount: Int,
    quoteCount: Int,
    emojiHelper: EmojiHelper?,
    uiConfig: ComposeUIConfig,
    clipProfileIcon: Boolean = true,
) {
    if (user == null) return
    val fontScale = FontSize.composeFontScale
    val dateTextColor = Theme.currentTheme.dateTextColor
    // ユーザーのカラーラベル(未設定なら日付の色)
    var userColor = ColorLabel.getUserColor(InstanceName.twitter, user.id.toString())
    if (userColor == TPColor.LABEL_COLOR_NONE) {
        userColor = dateTextColor
    }
    // The icon part and the name part are two separate Text composables, and a Text resolves
    // inline keys only from its own map, so each string gets its own map.
    val outlineInlineTexts = LinkedHashMap<String, InlineTextContent>()
    val userText = buildAnnotatedString {
        // リツイートマーク
        appendDrawableResourceInlineContent(
            outlineInlineTexts,
            R.drawable.twitter_retweet_mark,
            "retweet",
            1.2.em,
            Modifier.size(30.dp)
        )
        // ユーザーアイコンの縮小版を名前・アカウント名の前に挿入
        append(" ")
        // The icon URL follows the image quality setting rather than a fixed size.
        val url = ProfileImage.getUrlByQualitySetting(user)
        // The box scales with the font: at fontScale 1.0 it is 22 × 1.3 = 28.6dp square, with a
        // placeholder of 1.2 × 1.3 = 1.56em aligned to the text bottom.
        appendUserIcon2(
            outlineInlineTexts,
            url,
            "icon of " + user.name,
            "icon of " + user.name,
            Modifier.size((22 * fontScale * 1.3f).dp).clipIfUseRoundedThumbnail(),
            1.2.em * fontScale * 1.3f,
            PlaceholderVerticalAlign.Bottom,
            useRoundedThumbnail = clipProfileIcon,
        )
        // A space at a small 6sp (scaled) size gives a narrower gap than a normal space at the
        // 10.5sp body size.
        withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
            append(" ")
        }
    }
    // 名前・アカウント名
    val outlineInlineTexts2 = LinkedHashMap<String, InlineTextContent>()
    // Built in a second builder so that emoji placeholders from the user name go into
    // outlineInlineTexts2, the map passed to the second Text.
    val userText2 = buildAnnotatedString {
        // The localized label embeds user.name, and emoji in it are expanded at name size into
        // outlineInlineTexts2.
        buildEmojiAnnotatedString(
            stringResource(
                SSUtil.chooseForX(
                    PublicR.string.retweeted_by_user,
                    PublicR.string.reposted_by_user
                ),
                user.name
            ),
            uiConfig,
            emptyList(),
            outlineInlineTexts2,
            EmojiSizeType.Name,
        )
        if (isRetweeted) {
            // A count of 1 is not shown. With retweetCount 5, quoteCount 2 and the setting on,
            // this yields " (5 RT [icon]2 <quote label>)".
            if (retweetCount >= 2) {
                append(" (" + retweetCount)
                withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                    append(" ")
                }
                append(SSUtil.chooseForX("RT", "RP"))

                if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) {
                    withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                        append(" ")
                    }
                    appendQuoteCount(quoteCount, outlineInlineTexts2, fontScale)
                    append(
                        stringResource(
                            id = SSUtil.chooseForX(
                                PublicR.string.menu_quote_tweet,
                                PublicR.string.quoted_posts
                            )
                        )
                    )
                }
                append(")")
            } else {
                // With retweetCount 0 or 1, only the quote part can appear, for example " ([icon]3
                // <quote label>)". If quoteCount is 0, nothing follows the name.
                if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) {
                    append(" (")
                    appendQuoteCount(quoteCount, outlineInlineTexts2, fontScale)
                    append(stringResource(id = SSUtil.chooseForX(PublicR.string.menu_quote_tweet, PublicR.string.quoted_posts)))
                    append(")")
                }
            }
        }
    }
    // Both texts sit side by side and are centred vertically, so the taller icon placeholder does
    // not push the name text to the top.
    Row(
        modifier = Modifier.padding(top = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = userText,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = userColor.toColor,
                fontSize = 10.5.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            inlineContent = outlineInlineTexts
        )
        Text(
            text = userText2,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = userColor.toColor,
                fontSize = 10.5.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            inlineContent = outlineInlineTexts2
        )
    }
}

/**
 * Inserts the comment icon under the inline key "quote" into the given map, then the number and a
 * narrow 6sp space. The caller appends the label after it, so the map passed here must be the one
 * given to the Text that shows the builder's result.
 */
private fun AnnotatedString.Builder.appendQuoteCount(
    quoteCount: Int,
    outlineInlineTexts: MutableMap<String, InlineTextContent>,
    fontScale: Float
) {
    appendIconInlineContent(
        outlineInlineTexts,
        IconWithColor(icon = FontAwesomeIcon.COMMENT),
        "quote",
        1.0.em,
        Modifier.size(26.dp),
    )
    append(quoteCount.toString())
    withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
        append(" ")
    }
}

/**
 * Joins optional segments in a fixed order: RT count, follows and followers, quote count and
 * favourites. Each segment depends on its own condition, so any subset can appear.
 */
@Composable
internal fun TwSimpleRetweetFollowQuoteCountLine(
    retweetCount: Int,
    quoteCount: Int,
    user: User?,
    isFav: Boolean,
) {
    // Unlike the retweet line, the text colour here is always the theme's date colour, with no
    // user colour label.
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    val outlineInlineTexts = LinkedHashMap<String, InlineTextContent>()
    val text = buildAnnotatedString {
        // For example, retweetCount 3 gives "[mark] 3 RT", with narrow spaces on both sides of the
        // number.
        if (retweetCount > 0) {
            // リツイートマーク
            appendDrawableResourceInlineContent(
                outlineInlineTexts,
                R.drawable.twitter_retweet_mark,
                "retweet",
                1.2.em,
                Modifier.size(30.dp)
            )
            withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                append(" ")
            }
            append(retweetCount.toString())
            withStyle(SpanStyle(fontSize = 6.sp * fontScale)) {
                append(" ")
            }
            append(SSUtil.chooseForX("RT", "RP"))
        }

        // The separating space is added only when an RT segment already precedes it, so a profile
        // line does not start with a space.
        if (user != null) {
            // フォロー・フォロワー(プロフィール時のみ)
            if (this.length > 0) append(" ")
            append(stringResource(PublicR.string.profile_follows))
            append(":")
            // The counts come straight from User, with no number formatting or abbreviation.
            append(user.friendsCount.toString())
            append(" ")
            append(stringResource(PublicR.string.profile_followers))
            append(":")
            append(user.followersCount.toString())
        }

        // The quote segment needs quoteCount of at least 1 and the timeline setting; the retweet
        // count does not affect it.
        if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) {
            append(" ")
            appendQuoteCount(quoteCount, outlineInlineTexts, fontScale)
            append(
                stringResource(
                    id = SSUtil.chooseForX(
                        PublicR.string.menu_quote_tweet,
                        PublicR.string.quoted_posts
                    )
                )
            )
        }

        // Appears only with a user. The label resource is chosen through
        // FavLikeSelector.favOrLike, and the value is user.favouritesCount.
        if (isFav && user != null) {
            // ふぁぼ
            append(" ")
            append(stringResource(id = FavLikeSelector.favOrLike(PublicR.string.pane_name_favorite_favorite)))
            append(":")
            append(user.favouritesCount.toString())
        }
    } // text =

    // When no segment was appended, for example retweetCount 0, no user and no quote count, no
    // Text is composed, so the line takes no space and its top padding is not applied.
    if (text.isNotEmpty()) {
        Text(
            modifier = Modifier.padding(top = 1.dp),
            text = text,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.dateTextComposeColor,
                fontSize = 10.5.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
            inlineContent = outlineInlineTexts
        )
    }
}
