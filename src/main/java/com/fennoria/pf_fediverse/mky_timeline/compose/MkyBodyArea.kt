/*
 * Renders the body text of a Misskey note as clickable rich text with custom emoji. The note text
 * and emoji data are turned once into an annotated string plus inline emoji content, then the text
 * color, font size, line height and bottom padding are derived from the theme, the user settings
 * and how far emoji or MFM spans scale the content. Taps and long presses go through
 * dispatchAction on the annotated string, which routes them to the link, hashtag or mention
 * callback, with a fallback to the inline callbacks.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.toCustomEmojiSizeScale
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMisskeyComposeEmojiUtil
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType

@Composable
fun MkyBodyArea(
    config: ComposeUIConfig,
    text: String?,
    emojiList: List<misskey4j.entity.Emoji>?,
    emojiMap: Map<String, misskey4j.entity.Emoji>,
    user: misskey4j.entity.User?,
    accountId: AccountId,
    isMention: Boolean,
    theme: Theme,
    fontSize: Float,
    animateEmoji: Boolean,
    isMyTweet: Boolean,
    onLinkClick: (url: String) -> Unit,
    onLinkLongClick: (url: String) -> Unit,
    onHashtagClick: (hashtag: String) -> Unit,
    onHashtagLongClick: (hashtag: String) -> Unit,
    onMentionClick: (userId: String) -> Unit,
    onMentionLongClick: (userId: String) -> Unit,
    onInlineClick: (Offset, IntSize) -> Unit,
    onInlineLongClick: (Offset, IntSize) -> Unit,
    composeHostModifier: MutableInteractionSource,
    modifier: Modifier,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    annotationColor: Color,
    updateCounter: MutableState<Int>,
) {
    // A null text renders nothing, and this return comes before any remember call.
    if (text == null) return
    // Used only by the long-press handlers, so a normal tap gives no haptic feedback.
    val hapticFeedback = rememberHapticFeedback()
    // The result supplies the annotated string, the inline content map, hasCustomEmoji and
    // maxFontScale, which all of the layout math below reads.
    val processedMfmResult = remember(text, emojiList, emojiMap, config, animateEmoji) {
        // 絵文字変換情報の生成
        val tpEmojis =
            MkyUtil.convertToTPEmojis(text = text, customEmojiList = emojiList, customEmojiMap = emojiMap)
        // テキスト（絵文字含む）をInlineContentに変換
        TPMisskeyComposeEmojiUtil.misskeyMfmToAnnotatedString(
            text,
            tpEmojis,
            config,
            EmojiSizeType.Body,
            animateEmoji,
            updateCounter,
            theme,
            annotationColor,
        )
    }

    // The branches are checked in order, so a note by the logged-in account gets mytweetTextColor
    // even if it is also a mention.
    val color = (
        when {
            // This compares the author's id with the raw id of the current account.
            user != null && user.id == accountId.rawValue -> theme.mytweetTextColor
            isMention -> theme.mentionTextColor
            isMyTweet -> theme.bodyTextColor
            else -> theme.readTextColor
        }
    ).toColor

    // The base size is 13sp multiplied by the user's scale, so fontSize 1.2 gives 15.6sp.
    val textFontSize = 13.sp * fontSize

    // This stays null when the note has no custom emoji, so the line-spacing resolver and the
    // padding only use the MFM font scale.
    val customEmojiMaxScale = if (processedMfmResult.hasCustomEmoji) {
        val configScale = EmojiSizeType.Body.toCustomEmojiSizeScale
        // The configured scale is clamped, so 7.0 becomes 5.0 and 0.5 becomes 1.0.
        configScale.coerceIn(1.0f, 5.0f)
    } else null

    // The line height is derived from the scaled font size and whichever spacing scale the
    // resolver picks from the config value, the emoji scale and the largest MFM span scale.
    val appConfigLineHeight =
        TPComposeUtil2.calcLineHeight(
            fontSize = textFontSize,
            lineSpacingScale = TPComposeCustomEmojiUtil.resolveLineSpacingScale(
                emojiScale = config.lineSpacingScale,
                textMeasurerLineSpacingScale = customEmojiMaxScale,
                spanStyleFontSizeScale = processedMfmResult.maxFontScale
            )
        )
    // The same value feeds both the TextStyle and the padding calculation below.
    val lineHeight = appConfigLineHeight

    // 拡大された絵文字が行の高さを超える分の半分を下余白にする
    val contentScale = maxOf(customEmojiMaxScale ?: 1.0f, processedMfmResult.maxFontScale)
    // For example, a content scale of 2.0 with a line height value of 20 gives (2.0 - 1.0) * 20 *
    // 0.5 = 10, and that number is then applied as dp.
    val paddingSp = if (contentScale > 1.0f) {
        (contentScale - 1.0f) * lineHeight.value * 0.5f
    } else 0f

    val text1: AnnotatedString = processedMfmResult.annotatedString
    val inlineContent: Map<String, InlineTextContent> = processedMfmResult.inlineContentMap
    // テキスト表示
    val style = TextStyle(
        color = color,
        fontSize = textFontSize,
        fontFamily = TPComposeFontProvider.myFontFamily,
        lineHeight = lineHeight,
    )
    // Ellipsis and maxLines cut off long notes, and onTextLayout passes the layout result back to
    // the caller.
    MyClickableText(
        text = text1,
        style = style,
        modifier = modifier.padding(
            bottom = paddingSp.dp
        ),
        onTextLayout = onTextLayout,
        inlineContent = inlineContent,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        interactionSource = composeHostModifier,
        onClick = remember(text1, onLinkClick, onHashtagClick, onMentionClick, onInlineClick) {
            { offset, dragDetails, inlineContentInfo ->
                text1.dispatchAction(
                    offset,
                    linkAction = { linkAnnotation ->
                        println("linkAnnotation: $linkAnnotation")
                        onLinkClick(linkAnnotation)
                    },
                    hashtagAction = { hashtagAnnotation ->
                        println("hashtagAnnotation: $hashtagAnnotation")
                        onHashtagClick(hashtagAnnotation)
                    },
                    mentionAction = { mentionAnnotation ->
                        println("mentionAnnotation: $mentionAnnotation")
                        onMentionClick(mentionAnnotation)
                    },
                    fallbackAction = { onInlineClick(dragDetails, inlineContentInfo) }
                )
            }
        },
        onLongClick = remember(
            text1,
            hapticFeedback,
            onLinkLongClick,
            onHashtagLongClick,
            onMentionLongClick,
            onInlineLongClick
        ) {
            { offset, dragDetails, inlineContentInfo ->
                println("BodyArea: onLongClick($offset)")
                // When the handler runs, a link, hashtag or mention handler first triggers a
                // long-press haptic and then calls its callback. The fallback forwards the drag
                // position and inline content size without any haptic.
                text1.dispatchAction(
                    offset,
                    linkAction = { linkAnnotation ->
                        println("onLongClick, linkAnnotation: $linkAnnotation")
                        hapticFeedback.performLongPressHaptic()
                        onLinkLongClick(linkAnnotation)
                    },
                    hashtagAction = { hashtagAnnotation ->
                        println("onLongClick, hashtagAnnotation: $hashtagAnnotation")
                        hapticFeedback.performLongPressHaptic()
                        onHashtagLongClick(hashtagAnnotation)
                    },
                    mentionAction = { mentionAnnotation ->
                        println("onLongClick, mentionAnnotation: $mentionAnnotation")
                        hapticFeedback.performLongPressHaptic()
                        onMentionLongClick(mentionAnnotation)
                    },
                    fallbackAction = {
                        onInlineLongClick(dragDetails, inlineContentInfo)
                    }
                )
            }
        }
    )
}
