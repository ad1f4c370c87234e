/*
 * Renders one line of text under a Mastodon account entry: an optional reposted icon with the
 * boost count, then the following and followers figures. The icon is an inline placeholder, so the
 * map filled while building the string must be handed to the same Text call. Font sizes scale with
 * the config's font scale, and the colour comes from the current theme.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextColorValue
import com.fennoria.core_fediverse.getFollowersCountOrHideBar
import com.fennoria.core_fediverse.getFollowingCountOrHideBar
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor

import torvanix.api.entity.Account

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.followers
import resources.following

@Composable
fun MstFollowCountLine2(
    boostsCount: Long,
    account: Account?,
    config: ComposeUIConfig
) {
    val fontScale = config.fontScale
    val currentTheme = Theme.currentTheme
    // A null account draws nothing at all, so a positive boost count is not shown either.
    if (account == null) return
    // The icon helper stores its inline entry here during building; Text can only resolve the icon
    // placeholder through this same map.
    val inlineContent = LinkedHashMap<String, InlineTextContent>()
    buildAnnotatedString {
        // Zero or negative counts skip the icon, the count and both spacers.
        if (boostsCount > 0) {
            with(TPComposeUtil2) {
                appendIconInlineContent(
                    inlineContent,
                    TPIcons2.BsReposted.withColor(TPColor.ICON_DEFAULT_COLOR),
                    "boost",
                    1.2.em,
                    Modifier.size(30.dp)
                )
            }
            // small spacer around the boost count
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontScale,
                )
            ) {
                // A 6sp space, scaled by font scale, keeps the count close to the icon without a
                // full 10.5sp gap.
                append(" ")
            }
            // The count is printed as its plain Long value, so 1200 shows as "1200" with no
            // grouping.
            append(boostsCount.toString())
            withStyle(
                style = SpanStyle(
                    fontSize = 6.sp * fontScale,
                )
            ) {
                append(" ")
            }
        }
        // length is the builder's current length, which is only non-zero when the boost segment
        // was appended. This adds a full-size separator after it and avoids a leading space
        // otherwise.
        if (length > 0) {
            append(" ")
        }
        // Each label is followed directly by a colon and its value with no space, giving a shape
        // such as "label:10 label:5".
        append(stringResource(Res.string.following))
        append(":")
        append(account.getFollowingCountOrHideBar())
        append(" ")
        append(stringResource(Res.string.followers))
        append(":")
        append(account.getFollowersCountOrHideBar())
    }.let { text ->
        Text(
            text = text,
            modifier = Modifier.padding(top = 1.dp),
            textAlign = TextAlign.Start,
            inlineContent = inlineContent,
            style = TextStyle(
                fontSize = 10.5.sp * fontScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                color = currentTheme.dateTextColorValue,
            ),
        )
    }
}
