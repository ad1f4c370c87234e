/*
 * Renders a post's body as clickable rich text: the post's text and facets become an annotated
 * string, a text color is picked from the theme by how the post relates to the signed-in account,
 * and tap and long-press offsets go through dispatchAction to the caller's link, hashtag and
 * mention callbacks. Font size and line height scale with fontScale and the configured line
 * spacing.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

@Composable
fun BsBodyArea(
    post: FeedPost?,
    author: ActorDefsProfileViewBasic?,
    feedView: FeedDefsPostView?,
    accountId: com.fennoria.domain.AccountId,
    theme: com.fennoria.domain.Theme,
    fontScale: Float,
    uiConfig: com.fennoria.core.config.ComposeUIConfig,
    onLinkClick: kotlin.jvm.functions.Function1<String, Unit>,
    onLinkLongClick: kotlin.jvm.functions.Function1<String, Unit>,
    onHashtagClick: kotlin.jvm.functions.Function1<String, Unit>,
    onHashtagLongClick: kotlin.jvm.functions.Function1<String, Unit>,
    onMentionClick: kotlin.jvm.functions.Function1<String, Unit>,
    onLinkDragAction: kotlin.jvm.functions.Function2<f2.d_2?, y3.l_2?, Unit>,
    onLongClickDragAction: kotlin.jvm.functions.Function2<f2.d_2?, y3.l_2?, Unit>,
    handlers: a0.n_2,
    maxLines: Int,
    onTextLayout: kotlin.jvm.functions.Function1<TextLayoutResult, Unit>,
    modifier: Modifier = Modifier,
) {
    // A null post renders nothing. A null author or feedView only makes the color checks below
    // compare against missing values.
    if (post == null) return
    val hapticFeedback = rememberHapticFeedback()

    // Keyed on text, facets and theme, so the colored spans are rebuilt when any of them change.
    val annotatedString = remember(post.text, post.facets, theme) {
        createFacetsAnnotatedString(post.text, post.facets, theme)
    }
    // The checks run in order and the first match wins. A post whose author did equals the
    // account's raw id uses the own-post color even if it also mentions or replies to that
    // account. Mentions and replies both get the mention color, and anything else gets the body
    // color.
    val color = if (author?.did == accountId.rawValue) {
        theme.mytweetTextColor.toColor
    } else if (Bsky4JUtil2.isMentionToMe(post, accountId)) {
        theme.mentionTextColor.toColor
    } else if (Bsky4JUtil2.isReplyToMe(feedView, accountId)) {
        theme.mentionTextColor.toColor
    } else {
        theme.bodyTextColor.toColor
    }
    // Example: with fontScale 1.5 the size is 13 × 1.5 = 19.5sp, and the same scaled size goes
    // into calcLineHeight together with uiConfig.lineSpacingScale.
    val style = TextStyle(
        color = color,
        fontSize = 13.sp * fontScale,
        fontFamily = TPComposeFontProvider.myFontFamily,
        lineHeight = TPComposeUtil2.calcLineHeight(13.sp * fontScale, uiConfig.lineSpacingScale)
    )
    // Text beyond maxLines is cut with an ellipsis, and onTextLayout hands the layout result back
    // to the caller.
    MyClickableText(
        annotatedString,
        modifier = modifier
            .padding(top = 1.dp)
            .fillMaxWidth(),
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        onClickAction = remember(
            annotatedString,
            onLinkClick,
            onHashtagClick,
            onMentionClick,
            onLinkDragAction
        ) {
            { offset, dragDetails, dragPosition ->
                annotatedString.dispatchAction(offset, {
                    // This is the first of four handlers given to dispatchAction for the tapped
                    // offset. The link, hashtag and mention handlers each receive their annotation
                    // string, and the fourth passes the drag details and position unchanged to
                    // onLinkDragAction.
                    println("linkAnnotation: $it")
                    onLinkClick(it)
                }, {
                    println("hashtagAnnotation: $it")
                    onHashtagClick(it)
                }, {
                    println("mentionAnnotation: $it")
                    onMentionClick(it)
                }, {
                    onLinkDragAction(dragDetails, dragPosition)
                })
            }
        },
        onLongClickAction = remember(
            annotatedString,
            hapticFeedback,
            onLinkLongClick,
            onHashtagLongClick,
            onLongClickDragAction
        ) {
            { offset, dragDetails, dragPosition ->
                println("BodyArea: onLongClick($offset)")
                // mentions keep the default (no long-click action)
                annotatedString.dispatchAction(offset, {
                    println("onLongClick, linkAnnotation: $it")
                    // Only the link long-press plays the long-press haptic; the hashtag branch
                    // calls its callback without it.
                    hapticFeedback.performLongPressHaptic()
                    onLinkLongClick.invoke(it)
                }, {
                    println("onLongClick, hashtagAnnotation: $it")
                    onHashtagLongClick.invoke(it)
                }) {
                    // The trailing lambda fills dispatchAction's last slot and forwards the drag
                    // details and position to onLongClickDragAction.
                    onLongClickDragAction(dragDetails, dragPosition)
                }
            }
        },
        inlineContent = handlers,
    )
}
