/*
 * Renders one Bluesky profile as a clickable list row with a color label, avatar, name line and up
 * to three lines of bio. UserItem resolves the font scale and theme colors, then wraps
 * UserContentColumns in TPComposeUtil.ColorLabelColumn. One MutableInteractionSource is shared by
 * both: the outer column draws the press indication, and the inner Row receives the clicks. The
 * name line is built as an annotated string whose inline icons are registered in a map that
 * NameRowAreaWithText receives alongside it.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
fun UserItem(
    modifier: Modifier,
    user: ActorDefsProfileView,
    userColor: TPColor,
    theme: Theme,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickUserIcon: (ActorDefsProfileViewBasic) -> Unit,
) {
    val fontScale = FontSize.composeFontScale
    // remember keeps the same source across recompositions, so press state reported by the Row's
    // combinedClickable reaches the outer indication modifier.
    val interactionSource = remember { MutableInteractionSource() }
    val backgroundColor = theme.bgColor
    // The indication sits on the outer label column, so the press highlight covers the color label
    // as well as the content, not only the clicked Row.
    val modifierRow = Modifier
        .indication(interactionSource, LocalIndication.current)
        .padding(start = 0.dp, end = 4.dp, top = 4.dp, bottom = 4.dp)
    TPComposeUtil.ColorLabelColumn(
        userColor,
        theme,
        backgroundColor,
        0,
        modifier = modifierRow,
    ) {
        // The label column takes userColor unchanged, while the name text gets this value combined
        // through `or` with the theme's read text color.
        val userColor2 = userColor.or(theme.readTextColor)
        UserContentColumns(
            modifier,
            interactionSource,
            onClick,
            onLongClick,
            onClickUserIcon,
            user,
            theme,
            fontScale,
            userColor2
        )
    }
}

@Composable
private fun UserContentColumns(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickUserIcon: (ActorDefsProfileViewBasic) -> Unit,
    user: ActorDefsProfileView,
    theme: Theme,
    fontScale: Float,
    userColor: TPColor,
) {
    TPComposeUtil.run {
        val imageSize = rememberActualThumbnailSizeDp()
        // indication = null here avoids a second ripple, because the shared interactionSource
        // already drives the one on the outer column.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val userBasic = user.toUserBasic
            // userBasic is computed once from the full profile and reused for the avatar, the
            // mutual-follow mark, the name and the handle.
            UserIconArea(userBasic, null, onClickUserIcon, imageSize)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each append helper below adds an entry here for the placeholder it writes. The
                // same map must reach NameRowAreaWithText so those placeholders can be drawn as
                // icons.
                val inlineContentMap = mutableMapOf<String, InlineTextContent>()
                val annotatedString = buildAnnotatedString {
                    appendMutualFollowMark(userBasic, inlineContentMap, 0.dp)
                    // The block icon appears only when viewer is present and its blocking field is
                    // non-null.
                    if (user.viewer?.blocking != null) {
                        appendIconInlineContent(inlineContentMap, TPIcons.block, "blocking", 1.0.em)
                    }
                    // A null label list yields null, which fails the == true test, so the spam
                    // icon needs an exact "spam" value.
                    if (user.labels?.any { it.`val` == "spam" } == true) {
                        appendIconInlineContent(inlineContentMap, TPIcons.spam, "spam", 1.0.em)
                    }
                    append(userBasic.displayNameOrHandle)
                    // The handle uses a smaller base size than the 13sp bio text; with fontScale
                    // 1.5 it becomes 18sp.
                    val fontSize = 12.sp * fontScale
                    val fontFamily = TPComposeFontProvider.getMyFontFamily()
                    withStyle(
                        style = SpanStyle(
                            color = Color(theme.dateTextColor.value),
                            fontSize = fontSize,
                            fontFamily = fontFamily,
                            baselineShift = BaselineShift(0.1f),
                        )
                    ) {
                        append(" @${userBasic.handleWithoutDefaultDomain}")
                    }
                }
                NameRowAreaWithText(
                    annotatedString,
                    inlineContentMap,
                    null,
                    fontScale = fontScale,
                    theme = theme,
                    userColor = userColor
                )
                // A missing description becomes an empty Text, so the column keeps the same
                // structure for every user.
                val description = user.description ?: ""
                val fontSize = 13.sp * fontScale
                val fontFamily = TPComposeFontProvider.getMyFontFamily()
                val textStyle = TextStyle(
                    color = Color(theme.bodyTextColor.value),
                    fontSize = fontSize, fontFamily = fontFamily,
                )
                // Long bios are cut to three lines with an ellipsis so row heights stay bounded.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = textStyle
                )
            }
        }
    }
}
