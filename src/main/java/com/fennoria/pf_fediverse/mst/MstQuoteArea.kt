/*
 * Draws a quoted status as a bordered, clickable box in Compose. MstQuoteArea shows one of three
 * things: a mute reason, a blocking notice, or the author row with body text and media.
 * expandDisplayText turns the status HTML, or its spoiler text, into an annotated string and fills
 * a placeholder map, which the body text then uses as inline content. Taps and long presses on the
 * body go through dispatchAction to the caller's callbacks, and a more button appears once the
 * text layout reports overflow. RenderQuoteMedia puts thumbnails beside the text unless the config
 * or an empty list turns them off.
 */
package com.fennoria.pf_fediverse.mst

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.toCustomEmojiSizeScale
import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.ParseHtmlToAnnotatedStringResult
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.ScreenButton
import com.fennoria.core_compose.TPComposeCustomEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.more_text
import com.fennoria.core_compose.parseHtmlToAnnotatedString
import com.fennoria.core_compose.previewColor
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import kotlinx.datetime.toStdlibInstant
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource

/**
 * The rp colour goes both to the name row as its background and into the HTML parser. mc and
 * isQuoteBlocked decide whether the quoted content is drawn at all.
 */
@Composable
fun MstQuoteArea(
    status: Status,
    isQuote: Boolean,
    config: ComposeUIConfig = ComposeUIConfig(),
    mediaList: List<RenderMediaEntity> = emptyList(),
    mc: MuteCheckResult,
    onClickQuoteArea: () -> Unit = {},
    onClickMention: (String) -> Unit = {},
    onClickHashtag: (String) -> Unit = {},
    onClickUrl: (String) -> Unit = {},
    onClickEmoji: (String) -> Unit = {},
    onClickCustom: (String) -> Unit = {},
    onLongPressLink: (String) -> Unit = {},
    isQuoteBlocked: Boolean,
    instanceName: InstanceName,
    showMore: Boolean = true,
    rp: Color,
) {
    val fontScale = FontSize.composeFontScale
    val t = Theme.currentTheme
    val h = rememberHapticFeedback()
    // Shared by the quote area click and the body text
    val interactionSource = remember { MutableInteractionSource() }
    // The Box draws the indication for interactions sent into interactionSource. MyClickableText
    // receives the same source, so presses that reach it through the body text are also drawn on
    // this box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            ) { onClickQuoteArea() }
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(PaddingValues(4.dp))
    ) {
        // The mute check comes before the block check, so a quote that is both muted and blocked
        // shows the mute reason. For example, mc = User with isQuoteBlocked = true gives
        // MuteReasonText, not BlockingText.
        if (mc != MuteCheckResult.None) {
            MuteReasonText(mc, fontScale, t)
        } else if (isQuoteBlocked) {
            BlockingText(fontScale, t)
        } else {
            Column(modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 2.dp)) {
                // The name row is drawn only when the status has an account. Its text is scaled to
                // 0.8 of the font scale, and the colour falls back to the theme's title colour
                // when no user colour label applies.
                status.account?.let {
                    val userColor = ColorLabel.getUserColor(instanceName, it.id).or(t.titleTextColor)
                    MstNameRowArea(
                        it, 0.8f * fontScale, config, showMore, t, userColor,
                        status.createdAtAsInstant?.toStdlibInstant(),
                        bgColor = rp,
                    )
                }
                // Both states are remembered without keys, so they last across recompositions at
                // this position. maxLines starts from the configured initial value and becomes
                // Int.MAX_VALUE once the more button is pressed.
                var maxLines by remember { mutableStateOf(TPConfig2.initialMaxLinesOfBodyText.value) }
                // Set from every text layout. After maxLines is raised, the new layout stops
                // overflowing, the flag turns false and the more button goes away.
                var bodyMaxLines by remember { mutableStateOf(false) }
                Row(modifier = Modifier.fillMaxWidth()) {
                    // A quote uses the body text colour; otherwise the read text colour is used.
                    val textColor = if (isQuote) t.bodyTextColor.value else t.readTextColor.value
                    // A new map is made on each composition. expandDisplayText fills it, and it is
                    // then passed to MyClickableText as inlineContent, so the map and the
                    // annotated string always come from the same parse.
                    val placeholderMap = mutableMapOf<String, InlineTextContent>()
                    val textToDisplay = expandDisplayText(status, placeholderMap, t, config, showMore, rp)
                    // The body emoji scale is clamped to the range 1 to 5: a setting of 0.5
                    // becomes 1 and 7 becomes 5. When the text has no custom emoji the scale is
                    // null, and line spacing comes from the config alone.
                    val customEmojiSizeScale = if (textToDisplay.hasCustomEmoji) {
                        val emojiSizeScale = EmojiSizeType.Body.toCustomEmojiSizeScale
                        emojiSizeScale.coerceIn(1f, 5f)
                    } else null
                    val emojiDisplaySize = TPComposeCustomEmojiUtil.resolveLineSpacingScale(config.lineSpacingScale, customEmojiSizeScale)
                    // The line height is derived from the 11sp base size times the font scale,
                    // adjusted by the resolved emoji spacing scale.
                    val lineHeight = TPComposeUtil2.calcLineHeight(11.sp * fontScale, emojiDisplaySize)
                    // Extra space below the text so that enlarged custom emojis are not clipped
                    val extraBottomPadding = if (customEmojiSizeScale != null && customEmojiSizeScale > 1f) {
                        (customEmojiSizeScale - 1f) * lineHeight.value * 0.5f
                    } else 0f
                    // Tap and long press call dispatchAction with the same offset but different
                    // handlers in each slot. A tap sends the first three slots to onClickMention,
                    // onClickUrl and onClickCustom. A long press sends them to onClickHashtag,
                    // onClickEmoji and onLongPressLink, each after haptic feedback. Both send the
                    // fourth slot to onClickQuoteArea.
                    MyClickableText(
                        text = textToDisplay.annotatedString,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp, bottom = extraBottomPadding.dp),
                        style = TextStyle(
                            color = Color(textColor),
                            fontSize = 11.sp * fontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                            lineHeight = lineHeight,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                        onTextLayout = { bodyMaxLines = it.hasVisualOverflow },
                        onClick = { offset, _, _ ->
                            textToDisplay.annotatedString.dispatchAction(
                                offset,
                                { onClickMention(it) },
                                { onClickUrl(it) },
                                { onClickCustom(it) },
                                { onClickQuoteArea() },
                            )
                        },
                        onLongClick = { offset, _, _ ->
                            textToDisplay.annotatedString.dispatchAction(
                                offset,
                                {
                                    // Haptic feedback fires before the callback, and only in the
                                    // first three long press slots. The fourth slot opens the
                                    // quote area without haptics.
                                    h.performLongPressHaptic()
                                    onClickHashtag(it)
                                },
                                {
                                    h.performLongPressHaptic()
                                    onClickEmoji(it)
                                },
                                {
                                    h.performLongPressHaptic()
                                    onLongPressLink(it)
                                },
                                { onClickQuoteArea() },
                            )
                        },
                        inlineContent = placeholderMap,
                        interactionSource = interactionSource,
                    )
                    // Media sits in the same Row after the text. Because the text has weight 1f,
                    // the media keeps its own width and the text takes the rest.
                    RenderQuoteMedia(mediaList, status)
                }
                if (bodyMaxLines) {
                    // Pressing the button lifts the line limit. Nothing here lowers it again.
                    ScreenButton(t.moreButtonBgColor, { maxLines = Int.MAX_VALUE }, stringResource(Res.string.more_text), fontScale)
                }
            }
        }
    }
}

/**
 * Media rendering is skipped when the photo size setting is zero or less, or when the list is
 * empty. Both checks return before the Spacer, so no empty gap is left next to the text.
 */
@Composable
private fun RenderQuoteMedia(
    mediaList: List<RenderMediaEntity>,
    status: Status,
) {
    val config = TPConfig2
    if (config.multiPhotoSizePercent.value <= 0) return
    if (mediaList.isEmpty()) return
    Spacer(modifier = Modifier.width(4.dp))
    // Media is blurred either when the all-images blur setting is on, or when the status is
    // sensitive and sensitive blur is on. For example, a sensitive status with only the all-images
    // setting on is still blurred, through the second condition.
    val isSensitive = status.isSensitive && config.displaySensitiveImagesAsBlur.value
    val allMediaAreBlur = config.displayAllImagesAsBlur.value || isSensitive
    QuoteMedia(mediaList, allMediaAreBlur)
}

/**
 * The previews cover plain text, HTML with a link, a blocked quote, and three mute results. Each
 * mute case also has isQuoteBlocked set, so it shows that the mute reason wins.
 */
@Preview
@Composable
private fun MstQuoteAreaPreview() {
    // The shared preview config is prepared before any MstQuoteArea reads theme or font settings.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column {
        val status = Status(id = "1", content = "MstQuoteArea")

        MstQuoteArea(
            status = status,
            isQuote = true,
            mc = MuteCheckResult.None,
            isQuoteBlocked = false,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "<p>\u6295\u7a3f\u306e\u672c\u6587 <a href=\"https://www.bbc.com/japanese/articles/cj9n0rkzp9wo?s=09\" rel=\"nofollow noopener noreferrer\"><span>https://www.bbc.com/</span></a></p>",
            ),
            isQuote = true,
            mc = MuteCheckResult.None,
            isQuoteBlocked = false,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            isQuote = true,
            mc = MuteCheckResult.None,
            isQuoteBlocked = true,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            isQuote = true,
            mc = MuteCheckResult.User,
            isQuoteBlocked = true,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            isQuote = true,
            mc = MuteCheckResult.QuotePostUserMuted,
            isQuoteBlocked = true,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            isQuote = true,
            mc = MuteCheckResult.QuotePostWordMuted,
            isQuoteBlocked = true,
            instanceName = InstanceName("fedibird.com"),
            rp = Theme.previewColor(),
        )
    }
}

/**
 * Non-empty spoiler text replaces the content entirely. For example, a status with spoilerText
 * "CW" renders only "CW" here, and the HTML content is not parsed. The status emojis are converted
 * and handed to the parser, which adds entries to placeholderBuilderMap as a side effect. The
 * caller relies on that map for inline content.
 */
private fun expandDisplayText(
    status: Status,
    placeholderBuilderMap: MutableMap<String, InlineTextContent>,
    t: Theme,
    config: ComposeUIConfig,
    showMore: Boolean,
    rp: Color,
): ParseHtmlToAnnotatedStringResult {
    val text = if (status.spoilerText.isEmpty()) status.content else status.spoilerText
    val emojis = status.emojis.map { it.toTPEmoji }
    return parseHtmlToAnnotatedString(text, t, config, emojis, EmojiSizeType.Body, placeholderBuilderMap, showMore, rp)
}
