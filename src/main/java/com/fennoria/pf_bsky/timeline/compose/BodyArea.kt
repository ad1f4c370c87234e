/*
 * Renders a post's text as clickable styled text and routes taps on it. The annotated string built
 * from the facets carries link, hashtag and mention ranges. A tap looks these up at the touched
 * character and calls the matching callback, and falls back to the body callbacks with the tap
 * coordinates when none covers it. The text color is picked from the theme by whether the post is
 * the account's own or addresses it.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.createAnnotatedStringOfFacets
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

/**
 * The author and the view are used only to choose the color; the author's DID is compared with
 * myAccountId's raw value.
 */
@Composable
fun BodyArea(
    status: FeedPost?,
    user: ActorDefsProfileViewBasic?,
    view: FeedDefsPostView?,
    myAccountId: AccountId,
    theme: Theme,
    fontScale: Float,
    onClickTextLink: (linkAnnotation: String) -> Unit,
    onLongClickTextLink: (linkAnnotation: String) -> Unit,
    onClickHashtag: (hashtagAnnotation: String) -> Unit,
    onLongClickHashtag: (hashtagAnnotation: String) -> Unit,
    onClickScreenName: (screenName: String) -> Unit,
    onClickBody: (offset: Offset, position: IntOffset) -> Unit,
    onLongClick: (offset: Offset, position: IntOffset) -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // With a null status the composable returns early and emits nothing, so none of the callbacks
    // can fire.
    status ?: return
    // The annotated string is rebuilt only when the text, facets or theme change.
    val annotatedText = remember(status.text, status.facets, theme) {
        createAnnotatedStringOfFacets(
            status.text,
            status.facets,
            theme,
        )
    }
    // The checks run in order and the first match wins: the account's own post keeps its own color
    // even when it also mentions or replies to the account, while a mention and a reply share the
    // mention color.
    val tweetTextColor = if (user?.did == myAccountId.rawValue) {
        theme.mytweetTextColor.toColor
    } else if (Bsky4JUtil2.isMentionToMe(status, myAccountId)) {
        theme.mentionTextColor.toColor
    } else if (Bsky4JUtil2.isReplyToMe(view, myAccountId)) {
        theme.mentionTextColor.toColor
    } else {
        theme.bodyTextColor.toColor
    }
    // Read here in composable scope because the click lambdas below cannot read CompositionLocals
    // themselves.
    val hapticFeedback = LocalHapticFeedback.current
    // The size scales linearly from 13sp, so fontScale 1.5 gives 19.5sp, and the line height is
    // derived from that same scaled size.
    val textStyle = TextStyle(
        color = tweetTextColor,
        fontSize = (13.sp * fontScale),
        fontFamily = TPComposeFontProvider.myFontFamily,
        lineHeight = TPComposeUtil.calcLineHeight(13.sp * fontScale),
    )
    // The first lambda parameter is the character index under the tap. Lookups use a zero-length
    // range there, in the order link, hashtag, mention, so only annotations covering that
    // character under these exact tag names match. The other two parameters are passed only to the
    // body callbacks.
    MyClickableText(
        text = annotatedText,
        modifier = Modifier
            .padding(top = 1.dp)
            .fillMaxWidth(),
        style = textStyle,
        onClick = { offset, coordinates, pos ->
            annotatedText
                .getStringAnnotations("linkTag", offset, offset)
                .firstOrNull()
                ?.let { linkAnnotation ->
                    println("linkAnnotation: ${linkAnnotation.item}")
                    onClickTextLink(linkAnnotation.item)
                    // The labelled return ends the handler, so a link tap never also reaches the
                    // hashtag, mention or body callbacks; only a tap that no annotation covers
                    // gets to onClickBody.
                    return@MyClickableText
                }
            annotatedText
                .getStringAnnotations("hashtagTag", offset, offset)
                .firstOrNull()
                ?.let { hashtagAnnotation ->
                    println("hashtagAnnotation: ${hashtagAnnotation.item}")
                    onClickHashtag(hashtagAnnotation.item)
                    return@MyClickableText
                }
            annotatedText
                .getStringAnnotations("mentionTag", offset, offset)
                .firstOrNull()
                ?.let { hashtagAnnotation ->
                    println("mentionAnnotation: ${hashtagAnnotation.item}")
                    onClickScreenName(hashtagAnnotation.item)
                    return@MyClickableText
                }
            onClickBody(coordinates, pos)
        },
        onLongClick = { offset, coordinates, pos ->
            println("BodyArea: onLongClick($offset)")
            annotatedText
                .getStringAnnotations("linkTag", offset, offset)
                .firstOrNull()
                ?.let { linkAnnotation ->
                    println("onLongClick, linkAnnotation: ${linkAnnotation.item}")
                    // Only a long press on a link gives haptic feedback; hashtag and plain-text
                    // long presses do not.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onLongClickTextLink(linkAnnotation.item)
                    return@MyClickableText
                }
            annotatedText
                .getStringAnnotations("hashtagTag", offset, offset)
                .firstOrNull()
                ?.let { hashtagAnnotation ->
                    println("onLongClick, hashtagAnnotation: ${hashtagAnnotation.item}")
                    onLongClickHashtag(hashtagAnnotation.item)
                    // A mention match below is only logged and does not return, so a long press on
                    // a mention falls through to onLongClick just like a long press on plain text.
                    return@MyClickableText
                }
            annotatedText
                .getStringAnnotations("mentionTag", offset, offset)
                .firstOrNull()
                ?.let { hashtagAnnotation ->
                    println("onLongClick, mentionAnnotation: ${hashtagAnnotation.item}")
                }
            onLongClick(coordinates, pos)
        },
        interactionSource = interactionSource,
    )
}
