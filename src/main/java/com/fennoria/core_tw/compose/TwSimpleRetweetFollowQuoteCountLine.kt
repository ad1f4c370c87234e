/*
 * Builds a compact stats line. It can hold the retweet count, the follow and follower counts, the
 * quote count and the favourites count. Each segment is added only when its own condition holds,
 * and all segments go into one AnnotatedString. The retweet mark and quote icon register
 * placeholders in one shared inline-content map, which is passed to the single Text. When no
 * segment qualifies, the string stays empty and no Text is emitted.
 */
package com.fennoria.core_tw.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.android_core.util.favOrLike
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.ui_core.R
import twitter4j.User

@Composable
fun TwSimpleRetweetFollowQuoteCountLine(
    retweetCount: Int,
    quoteCount: Int,
    user: User?,
    showFavorites: Boolean,
) {
    val fontScale = FontSize.getComposeFontScale()

    // 表示情報
    val theme = Theme.currentTheme

    val inlineContentMap1 = mutableMapOf<String, InlineTextContent>()
    val textLine: AnnotatedString = run {
        val annotatedString1 = buildAnnotatedString {
            // The retweet segment is shown only for a positive count. It is built as mark, thin
            // space, number, thin space, then RT or RP, with each thin space sized 6sp ×
            // fontScale.
            if (retweetCount > 0) {
                with(TPComposeUtil) {
                    appendDrawableResourceInlineContent(
                        inlineContents = inlineContentMap1,
                        iconRes = R.drawable.twitter_retweet_mark,
                        alternateText = "retweet",
                        fontSizeValue = 1.2.em,
                        modifier = Modifier.size(30.dp),
                    )
                }
                withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
                    append(" ")
                }
                append("$retweetCount")
                withStyle(style = SpanStyle(fontSize = 6.sp.times(fontScale))) {
                    append(" ")
                }
                append(com.fennoria.android_core.util.SSUtil.chooseForX("RT", "RP"))
            }
            // The follow segment needs a non-null user.
            user?.let {
                // The builder's current length shows whether the retweet segment was written. The
                // separating space is added only in that case, so a line starting with follow
                // counts has no leading space.
                if (this.length > 0) {
                    append(" ")
                }
                append(stringResource(com.fennoria.public_resource.R.string.profile_follows)) // フォロー
                append(":")
                // friendsCount is shown under the profile_follows label and followersCount under
                // profile_followers.
                append("${it.friendsCount}")
                append(" ")
                append(stringResource(com.fennoria.public_resource.R.string.profile_followers)) // フォロワー
                append(":")
                append("${it.followersCount}")
            }
            // The quote segment uses the same gate as the header line: at least one quote, and
            // TPConfig2.showTimelineQuoteCount on. It reuses appendQuoteCount with this Text's
            // map.
            if (quoteCount >= 1 && TPConfig2.showTimelineQuoteCount.value) {
                append(" ")
                appendQuoteCount(quoteCount, inlineContentMap1, fontScale)
                append(stringResource(com.fennoria.android_core.util.SSUtil.chooseForX(com.fennoria.public_resource.R.string.menu_quote_tweet, com.fennoria.public_resource.R.string.quoted_posts)))
            }
            // Favourites need both the showFavorites flag and a user. FavLikeSelector.favOrLike
            // chooses which string resource is used as the label.
            if (showFavorites && user != null) {
                append(" ")
                append(
                    stringResource(FavLikeSelector.favOrLike(com.fennoria.public_resource.R.string.pane_name_favorite_favorite))
                )
                append(":")
                append("${user.favouritesCount}")
            }
        }
        annotatedString1
    }

    // The string is empty only when there are no retweets, no user, and no quote segment (zero
    // quotes or the setting off). In that case the Text is skipped and its top padding is not
    // applied.
    if (textLine.isNotEmpty()) {
        Text(
            text = textLine,
            modifier = Modifier.padding(
                top = 1.dp,
            ),
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap1,
            style = TextStyle(
                color = theme.dateTextColor.toColor,
                fontSize = 10.5.sp.times(fontScale),
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
