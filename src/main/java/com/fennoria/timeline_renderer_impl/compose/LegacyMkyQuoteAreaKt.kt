/*
 * Renders a quoted Misskey note as a bordered, clickable box inside a timeline item.
 * LegacyMkyQuoteArea shows a mute reason, a blocking notice for direct messages, or else a name
 * row, the body text and an optional media thumbnail side by side. The body is built by
 * expandDisplayText through the MFM converter, which fills an inline content map read later by
 * Text and receives an emoji size state watched by a LaunchedEffect that calls saveEmojiImageSize.
 * MkyNameRowArea builds the name line from the display name's emojis and the screen name, and
 * RenderQuoteMedia consults TPConfig2 to decide whether media appears and whether it is blurred.
 */
@file:JvmName("LegacyMkyQuoteAreaKt")

package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.mfm_converter.MfmToAnnotatedStringConverter
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import jp.quasatro.util.MyLogger
import misskey4j.entity.Note
import misskey4j.entity.Emoji as MisskeyEmoji
import misskey4j.entity.User as MisskeyUser

@Composable
fun LegacyMkyQuoteArea(
    quotedNote: Note,
    useReadTextColor: Boolean = false,
    composeUIConfig: ComposeUIConfig = ComposeUIConfig(),
    emojiHelper: EmojiHelper? = null,
    emojiMap: Map<String, MisskeyEmoji>?,
    imageList: List<RenderMediaEntity> = emptyList(),
    muteCheckResult: MuteCheckResult,
    onClickArea: () -> Unit = {},
    isDirectMessage: Boolean,
    instanceName: InstanceName,
    saveEmojiImageSize: () -> Unit = {},
    renderEmojiAsImage: Boolean = true,
) {
    val fontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // Shared by the outer Box and the body Text, so a press on either reports to one source and
    // drives the single indication drawn by the Box.
    val interactionSource = remember { MutableInteractionSource() }

    // The first padding sits outside the border as spacing from the surrounding item, and the
    // second is inner spacing between the border and the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClickArea() },
            )
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 4.dp)
    ) {
        // The mute check is tested first, so a muted direct message still shows the mute reason,
        // as the last preview does with MuteCheckResult.User and isDirectMessage true.
        if (muteCheckResult != MuteCheckResult.None) {
            MuteReasonText(muteCheckResult, fontScale, theme)
        } else if (isDirectMessage) {
            BlockingText(fontScale, theme)
        } else {
            Column(modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 2.dp)) {
                val user = quotedNote.user
                // Looks up the color label assigned to this user on this instance, with
                // theme.titleTextColor given through or as the alternative color.
                val nameTextColor = ColorLabel.getUserColor(instanceName, user.id)
                    .or(theme.titleTextColor)
                MkyNameRowArea(
                    user,
                    fontScale * 0.8f,
                    composeUIConfig,
                    theme,
                    emojiHelper,
                    emojiMap,
                    nameTextColor,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val textColor = if (useReadTextColor) theme.bodyTextColor.value else theme.readTextColor.value
                    // Handed to the emoji converter, and its integer value is the key of the
                    // LaunchedEffect below.
                    val emojiSizeState = remember { mutableIntStateOf(0) }
                    // Filled as a side effect of expandDisplayText while displayText is computed,
                    // so it must be created first; it is recreated only when renderEmojiAsImage
                    // changes.
                    val inlineContentMap = remember(renderEmojiAsImage) {
                        LinkedHashMap<String, InlineTextContent>()
                    }
                    // The converted text is cached until the note, theme, emoji helper, config,
                    // emoji map or image mode changes, which avoids reparsing MFM on every
                    // recomposition.
                    val displayText = remember(quotedNote, theme, emojiHelper, composeUIConfig, emojiMap, renderEmojiAsImage) {
                        expandDisplayText(
                            quotedNote,
                            inlineContentMap,
                            theme,
                            emojiHelper,
                            composeUIConfig,
                            emojiMap,
                            emojiSizeState,
                            renderEmojiAsImage,
                        )
                    }

                    // Persist emoji image sizes whenever a loaded emoji changes the size state
                    LaunchedEffect(emojiSizeState.intValue) {
                        // A LaunchedEffect also runs on first composition, so this fires once with
                        // the initial value 0 and then again after each change of the size state.
                        saveEmojiImageSize()
                    }

                    val textStyle = TextStyle(
                        color = Color(textColor),
                        fontSize = 11.sp * fontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    )
                    // Takes the remaining width via weight(1f) so the media thumbnail keeps its
                    // own size, and ellipsizes after ten lines; its own clickable with no
                    // indication lets text taps reach onClickArea while the Box shows feedback.
                    Text(
                        text = displayText,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onClickArea() },
                            ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        inlineContent = inlineContentMap,
                        style = textStyle,
                    )

                    RenderQuoteMedia(imageList, quotedNote)
                }
            }
        }
    }
}

/**
 * Builds the annotated name line once per key set and hands it, with its emoji placeholders, to
 * the shared name row renderer.
 */
@Composable
private fun MkyNameRowArea(
    user: MisskeyUser,
    nameFontScale: Float,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    emojiMap: Map<String, MisskeyEmoji>?,
    nameTextColor: TPColor,
) {
    val emojiSizeState = remember { mutableIntStateOf(0) }
    val displayName = user.displayName
    val dateTextColor = theme.dateTextColor
    // dateTextColor is a key because the screen name span is tinted with it; the map and text are
    // produced together so placeholders always match the text they belong to.
    val (inlineContentMap, nameText) = remember(nameFontScale, displayName, dateTextColor, user, emojiMap, composeUIConfig) {
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        val nameText = buildAnnotatedString {
            // Custom emojis of the user are resolved against the instance emojiMap before the
            // display name is expanded with inline emoji content sized for names.
            val tpEmojis: List<TPEmoji> =
                MkyUtil.convertToTPEmojis(user.displayName, user.getEmojisOrEmpty(), emojiMap)
            TPComposeEmojiUtil.buildEmojiAnnotatedString(
                this,
                user.displayName,
                composeUIConfig,
                tpEmojis,
                inlineContentMap,
                EmojiSizeType.Name,
                emojiSizeState,
            )

            // Screen name follows the display name in the smaller date color
            val screenNameWithHost = user.getScreenNameWithHost()
            // An empty screen name is skipped, so no lone " @" trails the display name.
            if (screenNameWithHost.isNotEmpty()) {
                withStyle(
                    SpanStyle(
                        color = Color(theme.dateTextColor.value),
                        fontSize = 11.sp * nameFontScale,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        baselineShift = BaselineShift(0.1f),
                    )
                ) {
                    // A screen name of abc produces the suffix " @abc", set in the date color at
                    // 11sp times the name scale and slightly raised by the baseline shift.
                    append(" @$screenNameWithHost")
                }
            }
        }
        Pair(inlineContentMap, nameText)
    }

    TPComposeUtil2.NameRowAreaWithText(
        nameText,
        inlineContentMap,
        null,
        fontScale = nameFontScale,
        boldName = composeUIConfig.boldName,
        theme = theme,
        color = nameTextColor,
    )
}

/**
 * Draws nothing unless media display is enabled by a positive size percent and at least one entry
 * exists.
 */
@Composable
private fun RenderQuoteMedia(imageList: List<RenderMediaEntity>, quotedNote: Note) {
    if (TPConfig2.multiPhotoSizePercent.value <= 0) {
        return
    }
    if (imageList.isEmpty()) {
        return
    }

    Spacer(modifier = Modifier.width(4.dp))

    // All images are blurred when the global blur setting is on; otherwise blur depends only on
    // the first entry, and a null sensitive flag counts as not sensitive.
    val blur = TPConfig2.displayAllImagesAsBlur.value ||
            (imageList[0].sensitive == true && TPConfig2.displaySensitiveImagesAsBlur.value)
    QuoteMedia(imageList, blur)
}

/**
 * Returns the MFM-rendered body of the quoted note and, as a side effect, adds emoji placeholders
 * to inlineContentMap for the Text that shows the result.
 */
private fun expandDisplayText(
    quotedNote: Note,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    composeUIConfig: ComposeUIConfig,
    emojiMap: Map<String, MisskeyEmoji>?,
    emojiSizeState: MutableState<Int>,
    renderEmojiAsImage: Boolean,
): AnnotatedString {
    // cw is shown instead of the text when it is set
    val rawBody = if (quotedNote.cw.isNullOrEmpty()) quotedNote.text else quotedNote.cw
    // When both cw and text are null, emoji matching runs on an empty string.
    val tpEmojis = MkyUtil.convertToTPEmojis(rawBody ?: "", quotedNote.getEmojisOrEmpty(), emojiMap)
    // The converter writes inline emoji content into the caller's map and reports emoji sizes
    // through emojiSizeState, which ties the result to the state owned by LegacyMkyQuoteArea.
    val mfmConverter = MfmToAnnotatedStringConverter(
        MyLogger(""),
        theme,
        composeUIConfig,
        inlineContentMap,
        EmojiSizeType.Body,
        emojiSizeState,
        renderEmojiAsImage,
    )
    val mfmResult = mfmConverter.convertMfmToAnnotatedString(rawBody, tpEmojis)
    // Only the annotated string of the conversion result is used here.
    return mfmResult.annotatedString
}

/**
 * Shows four cases: plain text, markup with emphasis, quotes, code and links, a direct message
 * that renders the blocking notice, and a muted one.
 */
@Composable
private fun LegacyMkyQuoteAreaPreview() {
    // Sets up the shared configuration the composables read before any of them is composed.
    TPComposeUtil2.prepareCommonPreviewConfig()

    Column {
        val muteCheckResult = MuteCheckResult.None
        val instanceName = InstanceName("fedibird.com")
        LegacyMkyQuoteArea(
            quotedNote = Note().also {
                it.id = "1"
                it.text = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = muteCheckResult,
            isDirectMessage = false,
            instanceName = instanceName,
        )
        LegacyMkyQuoteArea(
            quotedNote = Note().also {
                it.id = "1"
                it.text = "投稿の本文 **太字** URL https://www.bbc.com/\n\n> 引用 _underline_\n\n`コード` ***big*** [リンク](https://www.bbc.com/)"
            },
            emojiMap = emptyMap(),
            muteCheckResult = muteCheckResult,
            isDirectMessage = false,
            instanceName = InstanceName("fedibird.com"),
        )
        LegacyMkyQuoteArea(
            quotedNote = Note().also {
                it.id = "1"
                it.text = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = muteCheckResult,
            isDirectMessage = true,
            instanceName = InstanceName("fedibird.com"),
        )
        LegacyMkyQuoteArea(
            quotedNote = Note().also {
                it.id = "1"
                it.text = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = MuteCheckResult.User,
            isDirectMessage = true,
            instanceName = InstanceName("fedibird.com"),
        )
    }
}
