/*
 * Renders a quoted post as a bordered, clickable box inside a timeline item. The entry composable
 * shows one of three bodies: a mute reason, a blocking notice, or the quote itself, made of a name
 * row, text built from HTML, and optional media thumbnails. For the quote text, expandDisplayText
 * chooses between the spoiler text and the body, then passes the result to
 * parseHtmlToAnnotatedString. That function walks the Jsoup tree and hands a shared inline-content
 * map to the emoji builder. Text receives the same map as inlineContent, so the remembered text
 * build has to run before Text reads the map.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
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
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import torvanix.api.entity.Status
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * Mute state is checked before deleteAndRedraftEnabled, so a muted status shows only its mute
 * reason even when both conditions hold. The full quote is drawn only when neither condition
 * applies.
 */
@Composable
fun LegacyMstQuoteArea(
    status: Status,
    imeWorkaroundEnabled: Boolean = false,
    composeUIConfig: ComposeUIConfig = ComposeUIConfig(),
    emojiHelper: EmojiHelper? = null,
    mediaEntities: List<RenderMediaEntity> = emptyList(),
    muteCheckResult: MuteCheckResult,
    onClickStatusContent: () -> Unit = {},
    deleteAndRedraftEnabled: Boolean,
    instanceName: InstanceName,
    displayAvatar: Boolean = true,
) {
    // The name row uses 0.8 of this scale, and the body text uses 11sp times it. For example, a
    // scale of 1.2 gives a name-row scale of 0.96 and 13.2sp body text.
    val fontScaleLocal = FontSize.composeFontScale
    val theme = Theme.currentTheme
    // The outer box and the inner Text share this interaction source. A press on the text is
    // therefore reported to the box's indication, even though the Text's own clickable draws no
    // indication.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The first padding sits outside the click area and the border,
    // acting as a margin. The second padding is the spacing inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            ) { onClickStatusContent() }
            .border(0.5.dp, Color.LightGray, RoundedCornerShape(4.dp))
            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 4.dp)
    ) {
        if (muteCheckResult != MuteCheckResult.None) {
            MuteReasonText(muteCheckResult, fontScaleLocal, theme)
        } else if (deleteAndRedraftEnabled) {
            BlockingText(fontScaleLocal, theme)
        } else {
            Column(modifier = Modifier.padding(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 2.dp)) {
                // The name row is skipped when the status has no account. Its color comes from the
                // per-instance, per-user label, and falls back to the theme title color through
                // or.
                status.account?.let { account ->
                    LegacyMstNameRowArea(
                        account,
                        fontScaleLocal * 0.8f,
                        composeUIConfig,
                        theme,
                        emojiHelper,
                        ColorLabel.getUserColor(
                            instanceName = instanceName,
                            userId = account.id
                        ).or(theme.titleTextColor),
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The text color depends on imeWorkaroundEnabled, choosing between the theme's
                    // body color and its read color.
                    val textColor = if (imeWorkaroundEnabled) {
                        theme.bodyTextColor.value
                    } else {
                        theme.readTextColor.value
                    }
                    // This map is keyed only on displayAvatar. It is replaced when that flag
                    // changes and otherwise survives recomposition, while the text build below may
                    // add entries to it.
                    val inlineContentMap = remember(displayAvatar) {
                        mutableMapOf<String, InlineTextContent>()
                    }
                    // The annotated text is rebuilt only when one of these keys changes. Because
                    // the build runs during composition, the map has been filled before Text reads
                    // it as inlineContent.
                    val statusContent = remember(status, theme, emojiHelper, composeUIConfig, displayAvatar) {
                        status.expandDisplayText(
                            inlineContentMap, theme, emojiHelper,
                            composeUIConfig, displayAvatar
                        )
                    }
                    // weight(1f) gives the text whatever width the media leaves in the row. The
                    // text is cut to 10 lines, and an ellipsis marks the cut.
                    Text(
                        text = statusContent,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) { onClickStatusContent() },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        inlineContent = inlineContentMap,
                        style = TextStyle(
                            color = Color(textColor),
                            fontSize = 11.sp * fontScaleLocal,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )

                    // Media is placed to the right of the text in the same Row, and it may draw
                    // nothing at all.
                    RenderQuoteMedia(mediaEntities, status)
                }
            }
        }
    }
}


/**
 * The previews cover four cases: plain text, an HTML paragraph containing a link, the blocking
 * notice, and a mute result that takes precedence over the blocking flag.
 */
@Preview
@Composable
private fun MstQuoteAreaPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    Column {
        val model = Status(
            id = "1",
            content = "MstQuoteArea",
        )
        LegacyMstQuoteArea(
            model,
            muteCheckResult = MuteCheckResult.None,
            deleteAndRedraftEnabled = false,
            instanceName = InstanceName("fedibird.com")
        )

        LegacyMstQuoteArea(
            Status(
                id = "1",
                content = "<p>\u6295\u7a3f\u306e\u672c\u6587 <a href=\"https://www.bbc.com/japanese/articles/cj9n0rkzp9wo?s=09\" rel=\"nofollow noopener noreferrer\"><span>https://www.bbc.com/</span></a></p>",
            ),
            muteCheckResult = MuteCheckResult.None,
            deleteAndRedraftEnabled = false,
            instanceName = InstanceName("fedibird.com")
        )

        LegacyMstQuoteArea(
            Status(
                id = "1",
                content = "MstQuoteArea",
            ),
            muteCheckResult = MuteCheckResult.None,
            deleteAndRedraftEnabled = true,
            instanceName = InstanceName("fedibird.com")
        )

        LegacyMstQuoteArea(
            Status(
                id = "1",
                content = "MstQuoteArea",
            ),
            muteCheckResult = MuteCheckResult.User,
            deleteAndRedraftEnabled = true,
            instanceName = InstanceName("fedibird.com")
        )
    }
}


/**
 * Nothing is drawn when the multi-photo size percent is zero or negative, or when there is no
 * media. Only in the remaining case does a 4dp spacer separate the thumbnails from the text.
 */
@Composable
private fun RenderQuoteMedia(mediaEntities: List<RenderMediaEntity>, status: Status) {
    val config = TPConfig2
    val multiPhotoSizePercent = config.multiPhotoSizePercent.value
    if (multiPhotoSizePercent <= 0) return
    if (mediaEntities.isEmpty()) {
        return
    }
    Spacer(modifier = Modifier.width(4.dp))
    // Thumbnails are blurred when the blur-all setting is on, or when the status is sensitive and
    // sensitive blurring is on. For example, a non-sensitive status with blur-all off is shown
    // unblurred.
    QuoteMedia(
        mediaEntities,
        (config.displayAllImagesAsBlur.value ||
            (status.isSensitive && config.displaySensitiveImagesAsBlur.value))
    )
}

/**
 * A non-empty spoiler text replaces the body entirely, so the quote shows only the warning text.
 * Custom emojis are converted to TPEmoji so the parser can match them.
 */
private fun Status.expandDisplayText(
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    composeUIConfig: ComposeUIConfig,
    imeWorkaroundEnabled: Boolean
): AnnotatedString {
    val content = if (spoilerText.isEmpty()) {
        content
    } else {
        spoilerText
    }
    val emojis = emojis.map { it.toTPEmoji }
    return parseHtmlToAnnotatedString(
        content,
        theme,
        emojiHelper,
        composeUIConfig,
        emojis,
        EmojiSizeType.Body,
        inlineContentMap,
        imeWorkaroundEnabled
    )
}

/**
 * Jsoup.parse wraps any fragment in html and body elements. A plain string such as "MstQuoteArea"
 * therefore becomes a single text node under body, and the output is just that text.
 */
fun parseHtmlToAnnotatedString(
    html: String,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    uiConfig: ComposeUIConfig,
    emojis: List<TPEmoji>,
    emojiSizeType: EmojiSizeType,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    imeWorkaroundEnabled: Boolean = true
): AnnotatedString {
    val document = Jsoup.parse(html)
    return buildAnnotatedString {
        val body = document.body()

        // This local function recurses through child nodes in document order. It appends
        // everything to the builder that encloses it, so the text ends up in source order.
        fun parseElement(element: Element) {
            for (node in element.childNodes()) {
                when (node) {
                    is TextNode -> {
                        // Each text node's text is handed to the emoji builder along with the
                        // inline-content map, which lets emoji codes in the text become inline
                        // content.
                        with(TPComposeEmojiUtil) {
                            buildEmojiAnnotatedString(
                                node.text(),
                                uiConfig,
                                emojis,
                                inlineContentMap,
                                emojiSizeType,
                            )
                        }
                    }

                    is Element -> {
                        // Only p, br and a change the output. Every other tag, span included,
                        // contributes only its children's text, and attributes such as href are
                        // not carried over.
                        when (node.tagName()) {
                            "p" -> {
                                // The children are appended before the paragraph gap. For example,
                                // "<p>a</p><p>b</p>" becomes "a\n\nb". Only a direct child of body
                                // can count as the last node, so a nested paragraph always gets
                                // the gap.
                                parseElement(node)
                                // No paragraph gap after the last top-level node
                                if (node !== body.childNodes().lastOrNull()) {
                                    append("\n\n")
                                }
                            }

                            "br" -> append("\n")

                            "a" -> {
                                // The start offset is taken before the link's children are
                                // appended, so the URL style covers exactly the link's text. For
                                // example, in "see <a>x.y</a>" the style spans offsets 4 to 7.
                                val start = length
                                parseElement(node)
                                TPComposeUtil2.addUrlStyle(this, theme, start, length)
                            }

                            "span" -> parseElement(node)

                            else -> parseElement(node)
                        }
                    }
                }
            }
        }

        // The walk starts at body, so anything Jsoup places in head never reaches the output.
        parseElement(body)
    }
}
