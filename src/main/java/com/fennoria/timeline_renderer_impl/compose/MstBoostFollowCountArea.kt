/*
 * Provides two Compose text lines for Mastodon timeline rows: one names the account that boosted a
 * post, the other shows follow and follower counts with an optional boost count. Each builds an
 * AnnotatedString while filling a map of inline content (drawable marks, the avatar, custom
 * emoji), then passes that same map to Text. Every placeholder id appended to the string therefore
 * needs a matching map entry. Sizes are multiplied by the shared compose font scale and colors
 * come from the current theme, and both functions emit nothing when the account is null.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

import com.fennoria.core.R
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.getFollowersCountOrHideBar
import com.fennoria.core_fediverse.getFollowingCountOrHideBar
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType

import torvanix.api.entity.Account

/**
 * "🔁 [icon] followName さんがブーストしました" のような行を出すCompose
 */
@Composable
fun MstBoostLine(
    instanceName: InstanceName,
    showBoostCount: Boolean,
    account: Account?,
    boostCount: Long,
    helper: EmojiHelper?,
) {
    val scale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // A null account emits no text at all; the scale and theme have already been read by this
    // point.
    if (account == null) return
    var boostUserNameColor = theme.dateTextColor
    // カラーラベルがあればユーザーネームの色を置き換える
    val labelColor = ColorLabel.getUserColor(instanceName, account.id)
    if (labelColor != ColorLabel.LABEL_COLOR_NONE) {
        boostUserNameColor = labelColor
    }
    val inlineContent = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        with(TPComposeUtil) {
            // icon
            appendDrawableResourceInlineContent(
                inlineContent,
                R.drawable.twitter_retweet_mark,
                "boost",
                1.2.em,
                Modifier.requiredHeight(30.dp),
            )
            // followName さんがブーストしました
            // - icon
            val iconSize = 22.dp * scale * 1.3f
            // Both sizes get the same scale times 1.3 factor; with scale 1.0 the icon box is
            // 28.6dp tall and its placeholder is 1.56em.
            val iconHeight = 1.2.em * scale * 1.3f
            append(" ")
            appendUserIcon(
                inlineContent,
                account.avatar,
                "icon of ${account.displayName}",
                "icon of ${account.displayName}",
                Modifier.requiredHeight(iconSize).clipIfUseRoundedThumbnail(),
                iconHeight,
                PlaceholderVerticalAlign.Bottom,
            )
        }
        // - name
        withStyle(SpanStyle(fontSize = 6.sp * scale)) { append(" ") }// spacer
        // Custom emoji become inline content entries in the map that already holds the boost and
        // icon entries. They are placed inside the localized boosted-by text, which is built from
        // the display name or the user name.
        with(TPComposeEmojiUtil) {
            buildEmojiAnnotatedString(
                stringResource(com.fennoria.public_resource.R.string.boosted_by_user, account.getDisplayNameOrUserName()),
                helper,
                account.emojis.map { it.toTPEmoji },
                // iconInlineContentが定義済
                inlineContent,
                EmojiSizeType.Name,
            )
        }
        // - BT count
        if (showBoostCount && boostCount >= 2) {
            // Only counts of 2 or more reach here, so a count of 3 renders as " (3 BT)", with a
            // small scaled 6sp spacer before BT.
            append(" (${boostCount}")
            withStyle(SpanStyle(fontSize = 6.sp * scale)) { append(" ") }// spacer
            append("BT")
            append(")")
        }
    }
    // Text with no size of its own uses 10.5sp times the scale, for example 12.6sp at scale 1.2,
    // drawn in the label color or the theme's date color.
    Text(
        annotatedString,
        modifier = Modifier.padding(top = 1.dp),
        textAlign = TextAlign.Start,
        inlineContent = inlineContent,
        // スケーリングを計算しておく
        style = TextStyle(
            color = boostUserNameColor.toColor,
            fontSize = 10.5.sp * scale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}

/**
 * "🔁 boostCount フォロー:followingCount フォロワー:followersCount" のような行を出すCompose
 */
@Composable
fun MstFollowCountLine(
    boostCount: Long,
    account: Account?,
) {
    val scale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    if (account == null) return
    val inlineContent = mutableMapOf<String, InlineTextContent>()
    val annotatedString = buildAnnotatedString {
        // 🔁 100 フォロー:数 フォロワー:数
        // 🔁 icon (アイコンの高さはスケーリングしない)
        if (boostCount > 0) {
            // The mark and number appear only for a positive count; for example, 100 gives the
            // mark, a spacer, 100 and another spacer.
            with(TPComposeUtil) {
                appendDrawableResourceInlineContent(
                    inlineContent,
                    R.drawable.twitter_retweet_mark,
                    "boost",
                    1.2.em,
                    Modifier.requiredHeight(30.dp),
                )
            }
            withStyle(SpanStyle(fontSize = 6.sp * scale)) { append(" ") }// spacer
            append(boostCount.toString())
            withStyle(SpanStyle(fontSize = 6.sp * scale)) { append(" ") }// spacer
        }
        // The builder is non-empty here only when the boost part was appended, so the separating
        // space is added only in that case.
        if (length > 0) {
            append(" ")
        }
        // followsCount followersCount
        // - フォロー:数
        append(stringResource(com.fennoria.public_resource.R.string.profile_follows))
        append(":")
        append(account.getFollowingCountOrHideBar())
        // - フォロワー:数
        append(" ")
        append(stringResource(com.fennoria.public_resource.R.string.profile_followers))
        append(":")
        append(account.getFollowersCountOrHideBar())
    }
    Text(
        annotatedString,
        modifier = Modifier.padding(top = 1.dp),
        textAlign = TextAlign.Start,
        inlineContent = inlineContent,
        // - スケーリングを計算しておく
        style = TextStyle(
            color = Color(theme.dateTextColor.value),
            fontSize = 10.5.sp * scale,
            fontFamily = TPComposeFontProvider.myFontFamily,
        ),
    )
}
