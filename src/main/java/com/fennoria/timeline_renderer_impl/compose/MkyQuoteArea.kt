/*
 * Draws a bordered, clickable box for a quoted note in a timeline, in one of three states chosen
 * in order: a mute reason, a blocking notice, or the full content. The full content is a name row
 * from MkyNameRowArea above a row that holds the body text and, optionally, media from
 * RenderQuoteMedia. The body is built by the expandDisplayText extension, which runs the MFM
 * converter and fills a remembered inline content map that the Text then draws from. A counter
 * state travels with that map, and each change of its value runs the saveEmojiImageSize callback.
 */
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
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.screenNameTextColor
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
import com.fennoria.core_fediverse.getEmojisOrEmpty
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType

import jp.quasatro.util.MyLogger

import nx.k_2
import nx.u_2

import qx.b_2

@Composable
private fun MkyNameRowArea(
    user: b_2,
    composeFontScale: Float,
    config: ComposeUIConfig,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    emojiMap: Map<String, k_2>,
    textColor: TPColor,
) {
    // Remembered across recompositions and passed to buildEmojiAnnotatedString along with the
    // name's emoji.
    val layoutHeightChangeCount = remember { mutableIntStateOf(0) }
    // Rebuilt only when one of these keys changes. The theme is keyed by dateTextColor alone, so a
    // theme change that leaves dateTextColor equal reuses the cached string and its screen name
    // color.
    val annotatedStringAndPickedProfileUrl =
        remember(composeFontScale, user.getDisplayName(), user.getScreenNameWithHost(), emojiMap, config, theme.dateTextColor) {
            // Created inside the remember block so it is always rebuilt together with the string
            // whose placeholders refer to its keys.
            val emojiReplacedUrlMap = mutableMapOf<String, InlineTextContent>()
            val nameAnnotatedString = AnnotatedString.Builder().apply {
                // Combines the user's own emoji with emojiMap into the emoji list that
                // buildEmojiAnnotatedString uses for the display name.
                MkyUtil.convertToTPEmojis(
                    user.getDisplayName(),
                    user.getEmojisOrEmpty(),
                    emojiMap
                ).let {
                    with(TPComposeEmojiUtil) {
                        buildEmojiAnnotatedString(
                            user.getDisplayName(),
                            config,
                            it,
                            emojiReplacedUrlMap,
                            EmojiSizeType.Name,
                            layoutHeightChangeCount,
                        )
                    }
                }
                // Screen Name
                val screenNameWithHost = user.getScreenNameWithHost()
                // An empty screen name appends nothing, so no lone " @" is shown.
                if (screenNameWithHost.isNotEmpty()) {
                    // The size scales with the given factor. With FontSize.composeFontScale at
                    // 1.0, MkyQuoteArea passes 0.8, so this span is 11 × 0.8 = 8.8sp.
                    withStyle(
                        style = SpanStyle(
                            color = screenNameTextColor(theme),
                            fontSize = 11.sp * composeFontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                            baselineShift = BaselineShift(0.1f),
                        )
                    ) {
                        append(" @$screenNameWithHost")
                    }
                }
            }.toAnnotatedString()
            // Returning both as a pair lets a single remember keep the map and the string in step.
            emojiReplacedUrlMap to nameAnnotatedString
        }

    val emojiReplacedUrlMap = annotatedStringAndPickedProfileUrl.first
    val nameAnnotatedString = annotatedStringAndPickedProfileUrl.second

    TPComposeUtil2.NameRowAreaWithText(
        nameAnnotatedString,
        emojiReplacedUrlMap,
        null,
        fontScale = composeFontScale,
        boldName = config.boldName,
        theme = theme,
        color = textColor,
    )
}

/**
 * Shows the quoted note inside a bordered box that calls onClick on any tap. A mute result other
 * than None takes precedence over blocked. Emoji in the body are resolved through a map that is
 * kept until forceShowAll changes.
 */
@Composable
fun MkyQuoteArea(
    quotedNote: u_2,
    bodyTextColorSelected: Boolean = false,
    config: ComposeUIConfig = ComposeUIConfig(),
    emojiHelper: EmojiHelper? = null,
    emojiMap: Map<String, k_2>,
    medias: List<RenderMediaEntity> = listOf(),
    muteCheckResult: MuteCheckResult,
    onClick: () -> Unit = {},
    blocked: Boolean,
    instanceName: InstanceName,
    saveEmojiImageSize: () -> Unit = {},
    forceShowAll: Boolean = true,
) {
    // Read on each composition rather than passed in, so the quote follows the global font scale
    // and theme.
    val composeFontScale = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // Shared by the Box and the body Text. The Box's indication watches this same source, so a
    // press on the text shows the Box's ripple even though the text has no indication of its own.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. The first padding sits outside the clickable and border, so the
    // 4dp top and end margins don't react to taps, and the second padding insets the content
    // inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            ) {
                onClick()
            }
            .border(
                width = 0.5.dp,
                color = Color.LightGray,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 4.dp)
    ) {
        // Checked top to bottom: a muted note shows its reason even when blocked is also true, as
        // the last preview does.
        when {
            muteCheckResult != MuteCheckResult.None -> {
                // Muted
                MuteReasonText(
                    muteCheckResult,
                    composeFontScale,
                    theme
                )
            }
            blocked -> {
                // Blocking
                BlockingText(composeFontScale, theme)
            }
            else -> {
                // The name row uses 0.8 of the font scale. Its color is the user's label color for
                // this instance when one is set, and titleTextColor otherwise.
                Column(
                    modifier = Modifier
                        .padding(2.dp)
                ) {
                    // Name row
                    MkyNameRowArea(
                        quotedNote.c(),
                        composeFontScale * 0.8f,
                        config,
                        theme,
                        emojiHelper,
                        emojiMap,
                        // textColor
                        ColorLabel.getUserColor(instanceName, quotedNote.c().g()).or(theme.titleTextColor)
                    )
                    // Text row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // bodyTextColorSelected switches the quote body between the theme's body
                        // color and its read color.
                        val quoteTextColorLong =
                            if (bodyTextColorSelected) {
                                theme.bodyTextColor.value
                            } else {
                                theme.readTextColor.value
                            }
                        // Separate from the name row's counter; its value is the key of the
                        // LaunchedEffect below.
                        val layoutHeightChangeCount = remember { mutableIntStateOf(0) }
                        // Keyed only on forceShowAll, so the same map is reused, and the converter
                        // writes into it again, whenever bodyText is rebuilt for other key
                        // changes.
                        val textMap: MutableMap<String, InlineTextContent> = remember(forceShowAll) {
                            mutableMapOf()
                        }
                        // Recomputed when the note, theme, emoji helper, config, emoji map or
                        // forceShowAll changes; the counter is not a key.
                        val bodyText =
                            remember(
                                quotedNote,
                                theme,
                                emojiHelper,
                                config,
                                emojiMap,
                                forceShowAll,
                            ) {
                                // Also fills textMap as a side effect, which is why textMap must
                                // be created before this block and passed as inlineContent below.
                                quotedNote.expandDisplayText(
                                    textMap,
                                    theme,
                                    emojiHelper,
                                    config,
                                    emojiMap,
                                    layoutHeightChangeCount,
                                    forceShowAll,
                                )
                            }
                        // Runs on first composition and again each time the counter value changes;
                        // a change during a run cancels it and starts a new one.
                        LaunchedEffect(
                            layoutHeightChangeCount.intValue
                        ) {
                            saveEmojiImageSize()
                        }
                        // weight(1f) gives the text the width left over beside the media. The body
                        // is cut off with an ellipsis after 10 lines.
                        Text(
                            text = bodyText,
                            modifier = Modifier
                                .weight(1f)
                                .padding(top = 1.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                ) {
                                    // Uses the shared interaction source with no indication, so a
                                    // tap on the text behaves like a tap on the whole box.
                                    onClick()
                                },
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 10,
                            inlineContent = textMap,
                            style = TextStyle(
                                color = Color(quoteTextColorLong),
                                fontSize = 11.sp * composeFontScale,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                        // Placed after the text in the same Row, so media appear to the right of
                        // the body.
                        RenderQuoteMedia(medias, quotedNote)
                    }
                }
            }
        }
    }
}

/**
 * Four preview cases: plain text, markup-heavy text, blocked, and muted plus blocked, the last of
 * which shows the mute reason.
 */
@Composable
@Preview
private fun MkyQuoteAreaPreview() {
    // Must run before the previews compose so they have the shared preview settings.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column {
        MkyQuoteArea(
            u_2().apply {
                a = "1"
                d = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = MuteCheckResult.None,
            instanceName = InstanceName("fedibird.com"),
            blocked = false,
        )
        MkyQuoteArea(
            u_2().apply {
                a = "1"
                d = "投稿の本文 **太字** URL https://www.bbc.com/\n\n> 引用 _underline_\n\n`コード` ***big*** [リンク](https://www.bbc.com/)"
            },
            emojiMap = emptyMap(),
            muteCheckResult = MuteCheckResult.None,
            instanceName = InstanceName("fedibird.com"),
            blocked = false,
        )
        MkyQuoteArea(
            u_2().apply {
                a = "1"
                d = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = MuteCheckResult.None,
            instanceName = InstanceName("fedibird.com"),
            blocked = true,
        )
        MkyQuoteArea(
            u_2().apply {
                a = "1"
                d = "MkyQuoteArea"
            },
            emojiMap = emptyMap(),
            muteCheckResult = MuteCheckResult.User,
            instanceName = InstanceName("fedibird.com"),
            blocked = true,
        )
    }
}

/**
 * Shows quote media only when the photo size setting is above zero and the list is non-empty;
 * otherwise it emits nothing, not even the spacer.
 */
@Composable
private fun RenderQuoteMedia(medias: List<RenderMediaEntity>, quotedNote: u_2) {
    if ((TPConfig2.multiPhotoSizePercent.value as Int) <= 0 || medias.isEmpty()) {
        return
    }
    Spacer(modifier = Modifier.width(4.dp))
    // Blurs when all images are set to blur, or when the first item is sensitive and sensitive
    // blurring is on. Only medias[0] is checked, so with [not sensitive, sensitive] and only
    // sensitive blurring on, nothing is blurred.
    val needBlur: Boolean = (TPConfig2.displayAllImagesAsBlur.value as Boolean) ||
            (medias[0].sensitive == true && (TPConfig2.displaySensitiveImagesAsBlur.value as Boolean))
    QuoteMedia(medias, needBlur)
}

/**
 * Converts the note's text to an annotated string with the MFM converter, using e when it is
 * non-null and non-empty and d otherwise. The same choice picks the source for the emoji list. The
 * converter writes inline content into textMap and receives the layout counter.
 */
private fun u_2.expandDisplayText(
    textMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    config: ComposeUIConfig,
    emojiMap: Map<String, k_2>,
    layoutHeightChangeCount: MutableState<Int>,
    forceShowAll: Boolean,
) = let { note ->
    MfmToAnnotatedStringConverter(
        logger = MyLogger(""),
        theme = theme,
        emojiHelper = emojiHelper,
        config = config,
        urlInlineContentConvertMap = textMap,
        emojiSizeType = EmojiSizeType.Body,
        layoutHeightChangeCount = layoutHeightChangeCount,
        forceShowAll = forceShowAll,
    ).convertMfmToAnnotatedString(
        text = if (note.e.isNullOrEmpty()) {
            // Taken when e is null or empty; d is passed as is, even if it is null.
            note.d
        } else {
            // Non-empty e takes precedence over d.
            note.e
        },
        emojis = note.getEmojisOrEmpty().let {
            // Repeats the same text choice so the emoji list matches the text being converted. A
            // null d becomes "" here.
            MkyUtil.convertToTPEmojis(
                if (note.e.isNullOrEmpty()) {
                    note.d
                } else {
                    note.e
                } ?: "",
                it,
                emojiMap
            )
        },
    )
}
