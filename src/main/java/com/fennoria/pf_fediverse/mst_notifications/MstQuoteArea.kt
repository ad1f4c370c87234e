/*
 * Renders a quoted post as a bordered, clickable box that shows a mute reason, a blocking notice,
 * or the quote itself. The quote has a name row, up to ten lines of body text built from the
 * post's HTML, and optional media. expandDisplayText picks the HTML to show and passes it to
 * parseHtmlToAnnotatedString. That parser walks the Jsoup tree, appending text and custom emoji.
 * As a side effect it fills the inline-content map that Text then renders. RenderQuoteMedia reads
 * TPConfig settings to decide whether media appears and whether it is blurred.
 */
package com.fennoria.pf_fediverse.mst_notifications

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

import com.fennoria.core_compose.BlockingText
import com.fennoria.core_compose.MuteReasonText
import com.fennoria.core_compose.QuoteMedia
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst.MstNameRowArea
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.TPConfig

import torvanix.api.entity.Status

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * Shows exactly one of three states. A mute result other than None wins first, then
 * isUserBlocking, and only otherwise the quote content. onClick fires for taps on the box and on
 * the body text.
 */
@Composable
fun MstQuoteArea(
    status: Status,
    enableSelectionContainer: Boolean = false,
    emojiHelper: EmojiHelper? = null,
    mediaAttachments: List<RenderMediaEntity> = listOf(),
    muteCheckResult: MuteCheckResult,
    onClick: () -> Unit = {},
    isUserBlocking: Boolean,
    instanceName: InstanceName,
) {
    val fontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme

    // Shared by the box and the body text. A press on the text emits interactions into the same
    // source the box's indication observes, so the box shows the feedback even though the text's
    // own indication is null.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onClick() },
            )
            .border(
                width = 0.5.dp,
                color = Color.DarkGray,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(PaddingValues(4.dp)),
    ) {
        // Mute is checked before blocking, so a muted and blocked user shows only the mute reason.
        if (muteCheckResult != MuteCheckResult.None) {
            MuteReasonText(muteCheckResult, fontScale, theme)
        } else if (isUserBlocking) {
            BlockingText(fontScale, theme)
        } else {
            Column(
                modifier = Modifier.padding(2.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {

                // The name row is skipped when the status has no account. It is drawn at 80% of
                // the current font scale. It uses the user's color label for this instance and
                // account id, falling back to the theme's title color.
                status.account?.let { account ->
                    MstNameRowArea(
                        account,
                        fontScale * 0.8f,
                        theme,
                        emojiHelper,
                        ColorLabel.getUserColor(instanceName, account.id).or(theme.titleTextColor),
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // When enableSelectionContainer is false, as by default, the read text color
                    // replaces the body color.
                    var bodyColor = theme.bodyTextColor.value
                    if (!enableSelectionContainer)
                        bodyColor = theme.readTextColor.value
                    // A fresh map is built on each composition. expandDisplayText fills it with
                    // emoji placeholders, so it must run before Text receives it as inlineContent.
                    val map = LinkedHashMap<String, InlineTextContent>()
                    val annotatedString = expandDisplayText(status, map, theme, emojiHelper)
                    // The font size scales from 11sp, so a fontScale of 1.2 gives 13.2sp. The line
                    // height is derived from that size. Text past ten lines is cut with an
                    // ellipsis.
                    Text(
                        text = annotatedString,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onClick() },
                            ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        inlineContent = map,
                        style = TextStyle(
                            color = Color(bodyColor),
                            fontSize = 11.sp * fontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                            lineHeight = TPComposeUtil.calcLineHeight(11.sp * fontScale),
                        ),
                    )
                }
                // 引用内のメディアを表示
                RenderQuoteMedia(mediaAttachments, status)
            }
        }
    }
}

/**
 * Covers four cases: plain text, a paragraph with a link, a blocked user, and a user mute combined
 * with blocking. The last renders only the mute reason.
 */
@Preview
@Composable
private fun MstQuoteAreaPreview() {
    TPComposeUtil.prepareCommonPreviewConfig()
    Column {
        // テキストのみのQuote (fedibird.com)
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            muteCheckResult = MuteCheckResult.None,
            isUserBlocking = false,
            instanceName = InstanceName("fedibird.com"),
        )
        // URLをテキストに含むQuote (fedibird.com)
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "<p>投稿の本文 <a href=\"https://www.bbc.com/japanese/articles/cj9n0rkzp9wo?s=09\" " +
                        "rel=\"nofollow noopener noreferrer\"><span>https://www.bbc.com/</span></a></p>"
            ),
            muteCheckResult = MuteCheckResult.None,
            isUserBlocking = false,
            instanceName = InstanceName("fedibird.com"),
        )
        // Userをブロック中
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            muteCheckResult = MuteCheckResult.None,
            isUserBlocking = true,
            instanceName = InstanceName("fedibird.com"),
        )
        // MuteのMuteReasonを表示
        MstQuoteArea(
            status = Status(id = "1", content = "MstQuoteArea"),
            muteCheckResult = MuteCheckResult.User,
            isUserBlocking = true,
            instanceName = InstanceName("fedibird.com"),
        )
    }
}

/**
 * Draws nothing unless the multi-photo size percent is positive and the list has attachments. When
 * it does draw, a 4dp spacer separates the media from the text.
 */
@Composable
private fun RenderQuoteMedia(
    mediaAttachments: List<RenderMediaEntity>,
    status: Status,
) {
    val visiblePercent = TPConfig.multiPhotoSizePercent.value
    // visiblePercent が 0以下なら 画像を無効にする
    if (visiblePercent <= 0) {
        return
    }

    // 準備: 引用内のメディアが空の時は表示しない
    if (mediaAttachments.isEmpty()) {
        return
    }

    // 画像を引用欄に表示する
    Spacer(modifier = Modifier.height(4.dp))
    // Media is blurred when every image is set to blur. It is also blurred when the status is
    // sensitive and sensitive images are set to blur. For example, a sensitive status with only
    // the sensitive setting on is blurred, while the same status with both settings off is not.
    QuoteMedia(
        attachments = mediaAttachments,
        force_NSFW = TPConfig.displayAllImagesAsBlur.value || (status.isSensitive && TPConfig.displaySensitiveImagesAsBlur.value),
    )
}

/**
 * A non-empty spoiler text replaces the content entirely, so a post with a content warning shows
 * only the warning here. The status's emojis are converted to TPEmoji for inline replacement.
 */
private fun expandDisplayText(
    status: Status,
    map: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper?,
): AnnotatedString {
    val htmlText = if (status.spoilerText.isEmpty()) {
        status.content
    } else {
        status.spoilerText
    }

    val tpEmojis = status.emojis.map { it.toTPEmoji }

    return parseHtmlToAnnotatedString(htmlText, theme, emojiHelper, tpEmojis, EmojiSizeType.Body, map)
}

/**
 * Builds styled text from post HTML and appends emoji placeholders into inlineContentMap. Callers
 * must pass that same map to Text. Unknown tags are not dropped: their children are still
 * rendered, only the tag itself is ignored.
 */
fun parseHtmlToAnnotatedString(
    html: String,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    emojis: List<TPEmoji>,
    emojiSizeType: EmojiSizeType,
    inlineContentMap: MutableMap<String, InlineTextContent>,
): AnnotatedString {
    val doc = Jsoup.parse(html)
    return buildAnnotatedString {
        // Start parsing from the body element
        val body = doc.body()

        fun parseElement(element: Element) {
            for (child in element.childNodes()) {
                when (child) {
                    is TextNode -> {
                        // Each text node goes through the emoji builder. Matched emoji become
                        // inline content entries and the rest is appended as plain text.
                        val text = child.text()
                        TPComposeEmojiUtil.buildEmojiAnnotatedString(this, text, emojiHelper, emojis, inlineContentMap, emojiSizeType)
                    }
                    is Element -> {
                        val tagName = child.tagName()
                        when (tagName) {
                            "a" -> {
                                // The link style covers everything appended while the link's
                                // children are processed. In the preview, "投稿の本文 " occupies 6
                                // characters and the URL span adds 20, so the style spans 6 to 26.
                                val startIndex = length
                                // Recursively process children
                                parseElement(child)
                                // Apply style *after* content is added
                                val endIndex = length
                                TPComposeUtil.addUrlStyle(this, theme, startIndex, endIndex)
                            }
                            "span" -> {
                                // Just process children, ignoring the tag
                                parseElement(child)
                            }
                            "br" -> {
                                // A line break becomes a single newline, with no paragraph
                                // spacing.
                                append("\n")
                            }
                            "p" -> {
                                // Process P tag children
                                parseElement(child)
                                // Add 2 newlines if this is NOT the last node in the body
                                if (child != body.childNodes().lastOrNull()) {
                                    // Two paragraphs, as in <p>a</p><p>b</p>, yield "a\n\nb". The
                                    // final body child gets no separator, so the text ends without
                                    // blank lines.
                                    append("\n\n")
                                }
                            }
                            else -> {
                                // Process other tags children recursively
                                parseElement(child)
                            }
                        }
                    }
                }
            }
        }

        // Jsoup.parse places fragment content under the generated body element, so the walk starts
        // there and the html and head wrappers add nothing.
        parseElement(body)
    }
}
