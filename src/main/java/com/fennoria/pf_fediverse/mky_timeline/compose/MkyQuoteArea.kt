/*
 * Renders a quoted Misskey note as a bordered, clickable card. MkyQuoteArea shows one of three
 * bodies: a mute reason, a blocking notice, or the full quote. The full quote combines a name row
 * from MkyNameRowAreaForQuoteArea, body text from expandDisplayText and attached media from
 * RenderQuoteMedia. The body text starts clipped to a configured line count, and a More button
 * lifts that limit once layout reports overflow. Taps and long presses on the text are routed by
 * link type to the caller's callbacks, and the fallback handler calls onClickQuoteArea.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.ScreenButton
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextComposeColor
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.mfm_converter.MfmToAnnotatedStringConverter
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.more
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Instant
import kotlinx.datetime.toStdlibInstant

/**
 * Callers must supply the note, emoji map, mute result, blocking flag, instance name and
 * tpMKyOnMKy. Every callback defaults to a no-op, so any handler left unset makes that kind of
 * link do nothing.
 */
@Composable
fun MkyQuoteArea(
    mkyNote: Note,
    includeFooterArea: Boolean = false,
    composeUIConfig: ComposeUIConfig = ComposeUIConfig(),
    emojiHelper: EmojiHelper2? = null,
    customEmojiMap: Map<String, Emoji>?,
    mediaList: List<RenderMediaEntity> = listOf(),
    muteType: MuteCheckResult,
    onClickQuoteArea: () -> Unit = {},
    onMentionClick: (mention: String) -> Unit = {},
    onHashtagClick: (hashtag: String) -> Unit = {},
    onCustomTagClick: (tag: String) -> Unit = {},
    onUrlClick: (url: String) -> Unit = {},
    onEmailClick: (email: String) -> Unit = {},
    onCashtagClick: (cashtag: String) -> Unit = {},
    isBlocking: Boolean,
    instanceName: InstanceName,
    saveEmojiImageSize: () -> Unit = {},
    tpMKyOnMKy: Boolean,
) {
    // The name row uses 80% of this scale and the body text is 11sp times it, so the whole card
    // follows the font size setting.
    val scale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme
    val haptic = rememberHapticFeedback()
    // The card's clickable and MyClickableText are both given this one interaction source, so
    // presses on either are reported to the source that drives the card's indication.
    val interactionSource = remember { MutableInteractionSource() }
    val config = composeUIConfig
    val emojiHelperLocal = emojiHelper
    val mediaListLocal = mediaList

    // Modifier order matters here. The first padding sits outside the clickable area and border as
    // a gap above the card. The last padding is inside the border, so content is inset 8dp while
    // the click area and border share the same bounds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClickQuoteArea() }
            )
            // 引用範囲を枠線で囲む
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(PaddingValues(8.dp))
    ) {
        // Mute takes precedence over blocking, so a note that is both muted and blocked shows only
        // the mute reason.
        if (muteType != MuteCheckResult.None) {
            // ミュート表示
            MuteReasonText(muteType, scale, theme)
        } else if (isBlocking) {
            // ブロック表示
            BlockingText(scale, theme)
        } else {
            // 通常表示
            Column(modifier = Modifier.padding(2.dp)) {

                // アイコン、表示名、@スクリーン名、タイムスタンプ、などの行
                run {
                    val user = mkyNote.user
                    val userColor = ColorLabel.getUserColor(instanceName, user.id)
                    // createdAtAsInstant may be null, and that null is passed straight through to
                    // the name row.
                    val createdAt = mkyNote.createdAtAsInstant?.toStdlibInstant()
                    val titleColor = userColor.or(theme.titleTextColor)
                    MkyNameRowAreaForQuoteArea(
                            user,
                            createdAt,
                            scale * 0.8f,
                            config, theme,
                            customEmojiMap,
                            titleColor,
                            tpMKyOnMKy)
                }

                // 本文
                var maxLines by remember { mutableStateOf(TPConfig2.initialMaxLinesOfBodyText.value) }
                // maxLines starts at the configured initial line count, and hasOverflow is
                // rewritten by every text layout. Neither remember call has keys, so both values
                // survive recompositions at this position.
                var hasOverflow by remember { mutableStateOf(false) }
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Cards that include the footer area use the body text colour; all others use
                    // the theme's read-text colour.
                    val bodyTextColor = if (includeFooterArea) {
                        theme.bodyTextColor.value
                    } else {
                        theme.readTextColor.value
                    }
                    // 絵文字画像の読み込み状態 (変化したらサイズを保存する)
                    val emojiState = remember { mutableIntStateOf(0) }
                    // expandDisplayText writes inline emoji content into this map while it builds
                    // the text, so the map must exist first. The same instance is then handed to
                    // MyClickableText. It is recreated only when tpMKyOnMKy changes, so rebuilding
                    // the text for a different note adds entries to the existing map.
                    val inlineContent = remember(tpMKyOnMKy) { mutableMapOf<String, InlineTextContent>() }
                    // The text is rebuilt only when one of these keys changes. emojiState is
                    // deliberately not a key, so changes to its value, which the LaunchedEffect
                    // below reacts to, do not rebuild the text.
                    val text = remember(mkyNote, theme, emojiHelperLocal, config, customEmojiMap, tpMKyOnMKy) {
                        expandDisplayText(
                            mkyNote,
                            inlineContent, theme, emojiHelperLocal, config, customEmojiMap, emojiState, tpMKyOnMKy
                        )
                    }

                    // This runs once on first composition with the value 0, and again each time
                    // the emoji state value changes, for example from 0 to 1. saveEmojiImageSize
                    // is therefore called at least once per card.
                    LaunchedEffect(emojiState.intValue) {
                        saveEmojiImageSize()
                    }

                    // A plain tap sends mentions, custom tags and e-mail addresses to their
                    // callbacks. Hashtags, URLs and cashtags are handled only on long press, each
                    // preceded by long-press haptic feedback. In both dispatchAction calls the
                    // last handler calls onClickQuoteArea, just as the card background does.
                    MyClickableText(
                        text,
                        Modifier.weight(1f).padding(top = 1.dp),
                        TextStyle(
                            color = Color(bodyTextColor),
                            fontSize = 11.sp * scale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLines,
                        onTextLayout = {
                            hasOverflow = it.hasVisualOverflow
                        },
                        onClick = { offset, _, _ ->
                            text.dispatchAction(
                                offset,
                                { onMentionClick(it) },
                                { onCustomTagClick(it) },
                                { onEmailClick(it) },
                                { onClickQuoteArea() },
                            )
                        },
                        onLongClick = { offset, _, _ ->
                            text.dispatchAction(
                                offset,
                                {
                                    haptic.performLongPressHaptic()
                                    onHashtagClick(it)
                                },
                                {
                                    haptic.performLongPressHaptic()
                                    onUrlClick(it)
                                },
                                {
                                    haptic.performLongPressHaptic()
                                    onCashtagClick(it)
                                },
                                { onClickQuoteArea() },
                            )
                        },
                        inlineContent = inlineContent,
                        interactionSource = interactionSource,
                    )

                    // メディア
                    RenderQuoteMedia(mediaListLocal, mkyNote)
                }

                // The button appears only after a layout has reported overflow. Tapping it sets
                // maxLines to Int.MAX_VALUE; the next layout then reports no overflow and the
                // button disappears. Nothing resets maxLines to its initial value afterwards.
                if (hasOverflow) {
                    ScreenButton(
                        theme.moreButtonBgColor,
                        { maxLines = Int.MAX_VALUE },
                        stringResource(Res.string.more),
                        scale
                    )
                }
            }
        }
    }
}

/**
 * Draws the attachments beside the body text, unless media is switched off or the list is empty,
 * and decides whether they are shown blurred.
 */
@Composable
private fun RenderQuoteMedia(
    mediaList: List<RenderMediaEntity>,
    mkyNote: Note
) {
    // A size percent of zero or below turns quote media off entirely, before the list is even
    // checked.
    if (TPConfig2.multiPhotoSizePercent.value <= 0) return
    if (mediaList.isEmpty()) return

    // コンテンツ警告の場合の対応 (Show blurred images by default in sensitive)
    val config = TPConfig2
    // Only the first item's sensitive flag is consulted. Example: with displayAllImagesAsBlur
    // false, a first item whose sensitive is true, and displaySensitiveImagesAsBlur true, the
    // media is blurred. A null sensitive counts as false because of the == true comparison.
    val displayAsBlurred = config.displayAllImagesAsBlur.value || (mediaList[0].sensitive == true && config.displaySensitiveImagesAsBlur.value)

    // This is the horizontal gap between the weighted body text and the media in the enclosing
    // Row.
    Spacer(modifier = Modifier.width(4.dp))
    QuoteMedia(
        mediaList,
        displayAsBlurred,
    )
}

@Suppress("SameParameterValue")
@Composable
private fun MkyNameRowAreaForQuoteArea(
    user: User,
    createdAt: Instant?,
    scale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    customEmojiMap: Map<String, Emoji>?,
    titleColor: TPColor,
    tpMKyOnMKy: Boolean,
) {
    // アイコン、表示名、@スクリーン名、タイムスタンプ、などの行
    val emojiState = remember { mutableIntStateOf(0) }
    val name = user.getDisplayName()
    // dateColor is used only as a remember key, so a change in the theme's date colour rebuilds
    // the screen-name span.
    val dateColor = theme.dateTextColor

    val emojis = user.getEmojisOrEmpty()
    // The whole name line, emoji and screen name together, is rebuilt only when one of these keys
    // changes.
    val (inlineContentMap, annotatedString) = remember(name, user.getScreenNameWithHost(), dateColor, scale, emojis, customEmojiMap, config, tpMKyOnMKy) {
        val inlineContentMap = mutableMapOf<String, InlineTextContent>()

        // 絵文字適用 (表示名)

        val builder = AnnotatedString.Builder()
        // Emoji in the display name are resolved against the user's own emoji list and
        // customEmojiMap. buildEmojiAnnotatedString then appends the name to builder and registers
        // inline content for the emoji in inlineContentMap.
        val tpEmojiList = MkyUtil.convertToTPEmojis(name, emojis, customEmojiMap)
        TPComposeEmojiUtil.buildEmojiAnnotatedString(
            builder,
            name,
            config,
            tpEmojiList,
            inlineContentMap,
            EmojiSizeType.Name,
            emojiState,
            tpMKyOnMKy,
        )

        // @スクリーン名を表示名の後に追加
        run {
            val screenName = user.getScreenNameWithHost()
            // An empty screen name adds nothing, not even the separating space.
            if (screenName.isNotEmpty()) {

                // This is a fixed 11sp base, multiplied by the scale that the caller has already
                // reduced to 80%. The positive baseline shift raises the screen name slightly
                // relative to the name.
                val hatFontSize: TextUnit = 11.sp
                val myFontFamily = TPComposeFontProvider.myFontFamily
                val textColor = theme.dateTextComposeColor()
                builder.withStyle(
                    style = SpanStyle(
                        color = textColor,
                        fontSize = hatFontSize * scale,
                        fontFamily = myFontFamily,
                        baselineShift = BaselineShift(0.1f),
                    )
                ) {
                    append(" @$screenName")
                }
            }
        }
        // The map and the text are returned together, so both always come from the same remembered
        // build.
        Pair(inlineContentMap, builder.toAnnotatedString())
    }


    // NameRowArea
    TPComposeUtil2.NameRowAreaWithText(
        annotatedString,
        inlineContentMap,
        createdAt,
        fontScale = scale,
        boldName = config.boldName,
        theme = theme,
        color = titleColor,
    )
}

/**
 * Picks either the content warning or the note text, resolves its emoji, and converts its MFM
 * markup to an AnnotatedString. The converter receives the caller's inline-content map and
 * emojiState: the same map MkyQuoteArea hands to the text, and the same state its LaunchedEffect
 * watches.
 */
private fun expandDisplayText(
    mkyNote: Note,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper2?,
    config: ComposeUIConfig,
    customEmojiMap: Map<String, Emoji>?,
    emojiState: MutableState<Int>,
    tpMKyOnMKy: Boolean,
): AnnotatedString {
    // An empty cw counts the same as null here, so a note with an empty cw still shows its text. The result
    // can still be null when both are null; the emoji step below falls back to an empty string,
    // while the converter receives the nullable value as is.
    val displayText =
        if (mkyNote.cw.isNullOrEmpty()) {
            mkyNote.text
        } else {
            mkyNote.cw
        }

    // Emoji are resolved from the note's own emoji list and customEmojiMap before conversion. The
    // resulting list goes to the converter together with the chosen text.
    val tpEmojiList = MkyUtil.convertToTPEmojis(
            displayText ?: "",
            mkyNote.getEmojisOrEmpty(),
            customEmojiMap,
    )
    @Suppress("KotlinConstantConditions")
    val emojiText = MfmToAnnotatedStringConverter(
        MyLogger(""),
        theme,
        config,
        inlineContentMap,
        EmojiSizeType.Body,
        emojiState,
        tpMKyOnMKy,
    ).convertMfmToAnnotatedString(displayText, tpEmojiList)
    // Only the annotated string is taken from the converter's result.
    return emojiText.annotatedString
}

@Suppress("DuplicatedCode")
@Preview
@Composable
private fun LegacyMkyQuoteAreaPreview() {
    // Shared preview configuration must be prepared before any card is composed.
    TPComposeUtil2.prepareCommonPreviewConfig()

    // There are four samples: plain text, MFM-formatted text, a blocked author, and a note that is
    // both muted and blocked, which renders only the mute reason.
    Column {
        val muteType = MuteCheckResult.None
        val instanceName = InstanceName("fedibird.com")
        // 基本サンプル
        MkyQuoteArea(Note().apply {
            this.id = "1"
            this.text = "MkyQuoteArea"
        }, false,
            customEmojiMap = emptyMap(),
            muteType = muteType,
            instanceName = instanceName,
            isBlocking = false,
            tpMKyOnMKy = true,
        )

        // 書式付き本文のサンプル
        MkyQuoteArea(Note().apply {
            this.id = "1"
            this.text = "投稿の本文 **太字** URL https://www.bbc.com/\n\n" +
                    "> 引用 _underline_\n\n" +
                    "`コード` ***big*** [リンク](https://www.bbc.com/)"
        }, includeFooterArea = false,
            customEmojiMap = emptyMap(),
            muteType = muteType,
            instanceName = InstanceName("fedibird.com"),
            isBlocking = false,
            tpMKyOnMKy = true,
        )

        // ブロックあり
        MkyQuoteArea(Note().apply {
            this.id = "1"
            this.text = "MkyQuoteArea"
        }, false,
            customEmojiMap = emptyMap(),
            muteType = muteType,
            instanceName = InstanceName("fedibird.com"),
            isBlocking = true,
            tpMKyOnMKy = true,
        )

        // ミュートあり
        MkyQuoteArea(Note().apply {
            this.id = "1"
            this.text = "MkyQuoteArea"
        }, false,
            customEmojiMap = emptyMap(),
            muteType = MuteCheckResult.User,
            instanceName = InstanceName("fedibird.com"),
            isBlocking = true,
            tpMKyOnMKy = true,
        )
    }
}
