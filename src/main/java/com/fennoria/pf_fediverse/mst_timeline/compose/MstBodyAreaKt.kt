/*
 * Renders the body of a Mastodon status as clickable rich text, and renders nothing when the
 * status is null. The status HTML and its custom emojis become an annotated string with inline
 * emoji content, which is cached until its inputs or the emoji image-size trigger change. A text
 * color is chosen from the author, mention and read state. The line height and bottom padding grow
 * when custom emojis are enlarged. Taps and long presses are mapped by character offset to link,
 * hashtag or mention callbacks, or fall back to whole-area callbacks that receive the tap position
 * and size.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.toCustomEmojiSizeScale
import com.fennoria.core_compose.EmojiImageSizeUpdateNotifier
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.hasQuote
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * MstBodyArea 表示
 */
@Composable
fun MstBodyArea(
    config: ComposeUIConfig,
    status: Status?,
    account: Account?,
    id: AccountId,
    theme: Theme,
    fontSizeScale: Float,
    linkTrackingRemove: Boolean,
    isText: Boolean,
    onLinkClick: (String) -> Unit,
    onLinkLongClick: (String) -> Unit,
    onHashtagClick: (String) -> Unit,
    onHashtagLongClick: (String) -> Unit,
    onMentionClick: (String) -> Unit,
    onMentionLongClick: (String) -> Unit,
    onClick: (Offset, IntSize) -> Unit,
    onLongClick: (Offset, IntSize) -> Unit,
    interactionSource: MutableInteractionSource,
    modifier: Modifier,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    linkColor: Color,
) {
    status?.let {
        val hapticFeedback = rememberHapticFeedback()
        // Each emitted value is a key of the remember block below, so an emoji image-size update
        // rebuilds the annotated string and its inline content.
        val imageSizeTrigger by EmojiImageSizeUpdateNotifier.sizeUpdateTrigger.collectAsState()
        // コンテンツ部分の取得
        val content = status.content
        val emojis = status.emojis

        // The HTML conversion reruns only when one of these keys changes; other recompositions
        // reuse the cached result.
        val mastodonViewData = remember(
            content,
            emojis,
            config,
            linkTrackingRemove,
            imageSizeTrigger
        ) {
            val hasQuote = status.hasQuote
            val tpEmojis = emojis.map { it.toTPEmoji }
            val mastodonViewData = TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(
                content = content,
                isAttachmentQuoteStatus = hasQuote,
                tpEmojis = tpEmojis,
                config = config,
                emojiSizeType = EmojiSizeType.Body,
                animate = linkTrackingRemove,
                bgColor = linkColor,
            )
            mastodonViewData
        }

        // The order of the branches decides overlaps. A post by the current account gets
        // mytweetTextColor even if it also mentions that account. Only a post by someone else can
        // get mentionTextColor.
        val textColor = when {
            // 自分の投稿はmytweetTextColorで表示
            account?.id == id.rawValue -> theme.mytweetTextColor.toColor
            // 自分へのメンションはmentionTextColorで表示
            TorvanixUtil2.isMentionToMe(status, id) -> theme.mentionTextColor.toColor
            else -> {
                // isText が false のときは readTextColor で表示
                (if (isText) theme.bodyTextColor else theme.readTextColor).toColor
            }
        }

        // カスタム絵文字を拡大表示する場合、lineHeight を補正して行間が詰まるのを防ぐ
        val emojiSizeScale = if (mastodonViewData.hasCustomEmoji) {
            // The scale is clamped to between 1 and 5, so a configured 7 becomes 5 and 0.5 becomes
            // 1. When the body has no custom emoji the value stays null, and neither the line
            // spacing nor the padding is adjusted.
            EmojiSizeType.Body.toCustomEmojiSizeScale.coerceIn(1f, 5f)
        } else null

        // The line height is computed from the same scaled 13sp font size that the TextStyle below
        // uses, so both stay in step.
        val defaultLineHeight = TPComposeUtil2.calcLineHeight(
            13.sp * fontSizeScale,
            lineSpacingScale = TPComposeCustomEmojiUtil.resolveLineSpacingScale(config.lineSpacingScale, emojiSizeScale),
        )

        // 絵文字が拡大される場合は下側に余白を追加する
        // 正の値のみ渡す（padding に負の値は渡せない）
        val rowExpansionPx = if (emojiSizeScale != null && emojiSizeScale > 1f) {
            (emojiSizeScale - 1f) * defaultLineHeight.value * 0.5f
        } else {
            // This branch gives zero padding when there are no custom emojis or the scale is
            // exactly 1. For example, with a scale of 2 and a line height value of 20, the other
            // branch gives (2 - 1) * 20 * 0.5 = 10, which is then applied as 10.dp of bottom
            // padding.
            0f
        }

        // The string is read from the cached data so that both tap handlers resolve offsets
        // against the same text that MyClickableText draws. The offsets would not line up with a
        // differently built string.
        val annotatedString = mastodonViewData.annotatedString
        val inlineContentMap = mastodonViewData.inlineContentMap
        // The offset is a character index into the annotated string, and dispatchAction runs the
        // action for the annotation found there. A tap on plain text reaches onClick with the
        // pointer position and the layout size instead.
        val onClickLambda: (Int, Offset, IntSize) -> Unit = { offset: Int, position: Offset, size: IntSize ->
            annotatedString.dispatchAction(
                offset = offset,
                linkAction = { link ->
                    println("linkAnnotation: $link")
                    onLinkClick(link)
                },
                hashtagAction = { tag ->
                    println("hashtagAnnotation: $tag")
                    onHashtagClick(tag)
                },
                mentionAction = { mention ->
                    println("mentionAnnotation: $mention")
                    onMentionClick(mention)
                },
                fallbackAction = { onClick(position, size) },
            )
        }
        // Long presses are routed the same way. Haptic feedback fires only when a link, hashtag or
        // mention annotation matched, and a long press on plain text goes to onLongClick without
        // it.
        val onLongClickLambda: (Int, Offset, IntSize) -> Unit = { offset: Int, position: Offset, size: IntSize ->
            println("BodyArea: onLongClick($offset)")
            annotatedString.dispatchAction(
                offset = offset,
                linkAction = { link ->
                    println("onLongClick, linkAnnotation: $link")
                    hapticFeedback.performLongPressHaptic()
                    onLinkLongClick(link)
                },
                hashtagAction = { tag ->
                    println("onLongClick, hashtagAnnotation: $tag")
                    hapticFeedback.performLongPressHaptic()
                    onHashtagLongClick(tag)
                },
                mentionAction = { mention ->
                    println("onLongClick, mentionAnnotation: $mention")
                    hapticFeedback.performLongPressHaptic()
                    onMentionLongClick(mention)
                },
                fallbackAction = { onLongClick(position, size) },
            )
        }
        // show customemoji
        MyClickableText(
            text = annotatedString,
            modifier = modifier.padding(bottom = rowExpansionPx.dp),
            style = TextStyle(
                color = textColor,
                fontSize = 13.sp * fontSizeScale,
                fontFamily = TPComposeFontProvider.myFontFamily,
                lineHeight = defaultLineHeight,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
            onClick = onClickLambda,
            onLongClick = onLongClickLambda,
            inlineContent = inlineContentMap,
            interactionSource = interactionSource,
        )
    }
}
