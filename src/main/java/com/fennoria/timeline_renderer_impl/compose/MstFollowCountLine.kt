/*
 * Draws one small info line for an account: an optional boost mark with the boost count, then the
 * following and followers counts with localized labels. All parts go into one annotated string
 * styled at 10.5sp * fontScale in the theme's date text color. Nothing is drawn for a null
 * account.
 */
package com.fennoria.timeline_renderer_impl.compose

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
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_fediverse.getFollowersCountOrHideBar
import com.fennoria.core_fediverse.getFollowingCountOrHideBar
import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.ui_core.R
import torvanix.api.entity.Account

@Composable
fun MstFollowCountLine(
    fixedReblogCount: Long,
    status: Account?,
) {
    val theme = Theme.currentTheme

    val fontScale = FontSize.getComposeFontScale()

    status?.let{

        // ブースト数とフォロー数・フォロワー数を1行で表示する
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedString = buildAnnotatedString {
            // The boost segment appears only for a positive count. A count of 0 or below skips the
            // mark, the number and both spacers.
            if (fixedReblogCount > 0) {
                with(TPComposeUtil) {
                    appendDrawableResourceInlineContent(
                        inlineContentMap,
                        R.drawable.twitter_retweet_mark,
                        "boost",
                        1.2.em,
                        Modifier.size(30.dp),
                    )
                }
                // Spacers at 6sp * fontScale keep the gaps around the number narrower than a
                // normal space, e.g. 6sp against 10.5sp text at scale 1.0.
                withStyle(
                    style = SpanStyle(
                        fontSize = 6.sp * fontScale,
                    )
                ) {
                    append(" ")
                }
                append(fixedReblogCount.toString())
                withStyle(
                    style = SpanStyle(
                        fontSize = 6.sp * fontScale,
                    )
                ) {
                    append(" ")
                }
            }
            // length is the builder's current length, so this space is added only after a boost
            // segment. With a count of 0, the line starts directly with the follows label.
            if (length > 0) {
                append(" ")
            }
            // With a count of 5, the line reads: mark, narrow space, "5", narrow space, space,
            // then label, colon and count for follows, a space, and label, colon and count for
            // followers.
            append(stringResource(com.fennoria.public_resource.R.string.profile_follows))
            append(":")
            // The text after each colon is whatever string the matching count helper returns for
            // this account.
            append(status.getFollowingCountOrHideBar())
            append(" ")
            append(stringResource(com.fennoria.public_resource.R.string.profile_followers))
            append(":")
            append(status.getFollowersCountOrHideBar())
        }

        val textStyle = TextStyle(
            color = theme.dateTextComposeColor,
            fontSize = 10.5.sp * fontScale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        )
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
