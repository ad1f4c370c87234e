/*
 * Renders the quoted status inside a timeline item as a Compose block. The block shows a mute
 * reason, a blocking notice, or the author's name row, the post text and any attached media. The
 * post's HTML is parsed with Jsoup and walked recursively into an AnnotatedString. Custom emoji
 * become inline content: the parser fills a map, and the Text that draws the string reads the same
 * map. Link ranges are styled once each anchor's text has been appended.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FontSize
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.displayNameOrUserName
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.TPConfig
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * Shows four variants side by side: plain text, an HTML paragraph with a link, a blocked status,
 * and a status that is both user-muted and blocked. The last one shows that the mute message takes
 * precedence over blocking.
 */
@Composable
private fun MstQuoteAreaPreview() {
    // The shared preview configuration is prepared before any child composable reads theme or font
    // settings.
    TPComposeUtil2.prepareCommonPreviewConfig()
    Column {
        // 1つ目
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "MstQuoteArea",
            ),
            muteCheckResult = MuteCheckResult.None,
            blocked = false,
            instanceName = InstanceName("fedibird.com"),
        )
        // 2つ目
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "<p>投稿の本文 <a href=\"https://www.bbc.com/japanese/articles/cj9n0rkzp9wo?s=09\" rel=\"nofollow noopener noreferrer\"><span>https://www.bbc.com/</span></a></p>",
            ),
            muteCheckResult = MuteCheckResult.None,
            blocked = false,
            instanceName = InstanceName("fedibird.com"),
        )
        // 3つ目
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "MstQuoteArea",
            ),
            muteCheckResult = MuteCheckResult.None,
            blocked = true,
            instanceName = InstanceName("fedibird.com"),
        )
        // 4つ目
        MstQuoteArea(
            status = Status(
                id = "1",
                content = "MstQuoteArea",
            ),
            muteCheckResult = MuteCheckResult.User,
            blocked = true,
            instanceName = InstanceName("fedibird.com"),
        )
    }
}

// Status 表示のための torvanix.api.entity.Status
// 引用表示部分
@Composable
fun MstQuoteArea(
    status: Status,
    highlighted: Boolean = false,
    emojiHelper: EmojiHelper? = null,
    mediaEntities: List<RenderMediaEntity> = emptyList(),
    muteCheckResult: MuteCheckResult,
    onClick: () -> Unit = {},
    blocked: Boolean,
    instanceName: InstanceName,
) {
    // The font scale and theme are read once here and passed down, so every child in this call
    // uses the same values.
    val composeFontScale = FontSize.getComposeFontScale()
    val theme = Theme.currentTheme
    // The one interaction source is given to QuoteBox and to the text's clickable, so presses on
    // the text go through the same source the box received.
    val interactionSource = remember { MutableInteractionSource() }
    QuoteBox(onClickQuoteArea = onClick, interactionSource = interactionSource) {
        // Mute is checked before blocking. A muted and blocked status therefore shows only the
        // mute reason and never renders its content.
        if (muteCheckResult != MuteCheckResult.None) {
            // ミュート該当だった場合
            MuteReasonText(
                muteCheckResult = muteCheckResult,
                fontSizeRate = composeFontScale,
                theme = theme)
        } else if (blocked) {
            // ブロックの場合
            BlockingText(
                fontSizeRate = composeFontScale,
                theme = theme)
        } else {
            // The author row is drawn only when the status carries an account; otherwise the text
            // starts at the top.
            Column(modifier = Modifier.padding(all = 2.dp)) {
                // The name row is scaled to 80% of the body scale; for example, a font scale of
                // 1.25 gives a name scale of 1.0. The per-user color label for this instance is
                // combined with the theme title color through or.
                status.account?.let { account ->
                    MstNameRowArea(
                        account = account,
                        scaleFactor = composeFontScale * 0.8f, // 若干小さめの名前表示にする
                        theme = theme,
                        emojiHelper = emojiHelper,
                        color = ColorLabel.getUserColor(instanceName, account.id)
                            .or(theme.titleTextColor)
                    )
                }
                // The text sits in a Row with weight 1 so it takes the full remaining width and
                // wraps instead of overflowing.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // Highlighted quotes use the body text color; all others use the dimmer
                    // read-text color.
                    val color = if (highlighted) {
                        Color(theme.bodyTextColor.value)
                    } else {
                        Color(theme.readTextColor.value)
                    }

                    // テキストのみ、リンクつきテキストにする
                    // 引用部分はスポイラー解除されないはずなので 常時 spoilerText を表示することにする(ナニカの都合でspoilerTextが空のこともある)

                    val inlineContentMap = mutableMapOf<String, InlineTextContent>()
                    // The map is new on each recomposition, and the HTML is parsed again each
                    // time. The parse fills the map with the inline emoji entries that the Text
                    // below must receive to draw them.
                    val expandedText = expandDisplayText(
                        status,
                        inlineContentMap,
                        theme,
                        emojiHelper
                    )

                    // テキスト本体
                    Text(
                        text = expandedText,
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 1.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onClick() }
                            ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        inlineContent = inlineContentMap,
                        style = TextStyle(
                            color = color,
                            fontSize = 11.sp.times(composeFontScale),
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                }
                // 引用メディア（画像）の表示
                RenderQuoteMedia(mediaEntities, status)
            }
        }
    }
}

@Composable
private fun MstNameRowArea(
    account: Account,
    scaleFactor: Float,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    color: TPColor,
) {
    // The remember keys are display name, acct, emojis, date color and scale. Changing any other
    // theme color or the label color does not rebuild the string, because these are not keys.
    val (
        inLineContentMap,
        annotatedText,
    ) = remember(account.displayNameOrUserName, account.acct, account.emojis, theme.dateTextColor, scaleFactor) {
        // The name's emoji inline entries are collected here and returned with the text, so they
        // stay paired with the string that refers to them.
        val inLineContentMap = mutableMapOf<String, InlineTextContent>()
        val annotatedText = buildAnnotatedString {
            // 名前の部分
            TPComposeEmojiUtil.buildEmojiAnnotatedString(
                this,
                text = account.displayNameOrUserName,
                config = ComposeUIConfig(),
                emojis = account.emojis.map { it.toTPEmoji },
                inlineContents = inLineContentMap,
                emojiSizeType = EmojiSizeType.Name
            )
            // 名前以外の部分
            if (account.acct.isNotEmpty()) {
                // The handle uses the date text color at 11sp times the name scale; a scale of 0.8
                // gives 8.8sp. It is nudged slightly by a baseline shift.
                withStyle(
                    style = SpanStyle(
                        color = Color(theme.dateTextColor.value),
                        fontSize = 11.sp.times(scaleFactor),
                        fontFamily = TPComposeFontProvider.myFontFamily,
                        baselineShift = BaselineShift(0.1f)
                    )
                ) {
                    // The leading space separates the handle from the name; for acct "user" this
                    // appends " @user". An empty acct skips the suffix entirely.
                    append(" @${account.acct}")
                }
            }
        }
        // Returned as a Pair so both values can be destructured out of the single remember block.
        Pair(inLineContentMap, annotatedText)
    }
    // The third argument is passed as null.
    TPComposeUtil2.NameRowAreaWithText(
        annotatedText,
        inLineContentMap,
        null,
        fontScale = scaleFactor,
        theme = theme,
        color = color,
    )
}

/**
 * Chooses which HTML of the quoted status to render and converts it using the status's own custom
 * emoji at body size.
 */
private fun expandDisplayText(
    status: Status,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    theme: Theme,
    emojiHelper: EmojiHelper?,
): AnnotatedString {
    // A non-empty spoilerText replaces the content entirely; the body is never appended after it.
    val html =
        if (status.spoilerText.isEmpty()) status.content else status.spoilerText // spoilerText を先に処理
    return parseHtmlToAnnotatedString(
        html = html,
        theme = theme,
        emojiHelper = emojiHelper,
        emojis = status.emojis.map { it.toTPEmoji },
        emojiSizeType = EmojiSizeType.Body,
        inlineContentMap = inlineContentMap
    )
}

// HTML解析とAnnotatedStringへの変換を行う関数
fun parseHtmlToAnnotatedString(
    html: String,
    theme: Theme,
    emojiHelper: EmojiHelper?,
    emojis: List<TPEmoji>,
    emojiSizeType: EmojiSizeType,
    inlineContentMap: MutableMap<String, InlineTextContent>
): AnnotatedString {
    // Jsoup wraps even a bare fragment in html and body elements, so plain text such as
    // "MstQuoteArea" still becomes a text node under body.
    val annotatedString = buildAnnotatedString {
        val doc = Jsoup.parse(html)
        val body = doc.body()
        // Body is passed both as the root and as the element to walk. Paragraph handling compares
        // against the root's children, while the walk recurses into nested elements.
        parseElement(this, emojiHelper, emojis, inlineContentMap, emojiSizeType, theme, body, body)
    }
    return annotatedString
}

/**
 * Walks the children of the element depth-first and appends to the builder in document order. It
 * styles links and turns paragraph and line-break tags into newlines; every other tag contributes
 * only its descendants' text.
 */
private fun parseElement(
    builder: AnnotatedString.Builder,
    emojiHelper: EmojiHelper?,
    emojis: List<TPEmoji>,
    inlineContentMap: MutableMap<String, InlineTextContent>,
    emojiSizeType: EmojiSizeType,
    theme: Theme,
    body: Element,
    element: Element
) {
    // Child order matters: all offsets used for link styling are builder lengths taken during this
    // sequential walk.
    for (node in element.childNodes()) {
        when (node) {
            is TextNode -> {
                // テキストノードの場合
                val text = node.text()
                // Each text node goes through the emoji utility, which can add entries to the
                // shared inline map while appending text.
                with(builder) {
                    TPComposeEmojiUtil.buildEmojiAnnotatedString(
                        builder = this,
                        text = text,
                        config = ComposeUIConfig(),
                        emojis = emojis,
                        inlineContents = inlineContentMap,
                        emojiSizeType = emojiSizeType
                    )
                }
            }

            is Element -> {
                // 要素ノードの場合
                when (node.tagName()) {
                    "a" -> {
                        // <a> タグの場合
                        val start = builder.length
                        // リンク先のテキストを処理
                        parseElement(
                            builder,
                            emojiHelper,
                            emojis,
                            inlineContentMap,
                            emojiSizeType,
                            theme,
                            body,
                            node
                        )
                        // Start and end bracket everything the anchor's children appended,
                        // including nested spans. An empty anchor gives start equal to end.
                        val end = builder.length
                        // The URL style is applied over that range only; the href itself is not
                        // read.
                        TPComposeUtil.addUrlStyle(builder, theme, start, end)
                    }

                    "p" -> {
                        // <p> タグの場合
                        parseElement(
                            builder,
                            emojiHelper,
                            emojis,
                            inlineContentMap,
                            emojiSizeType,
                            theme,
                            body,
                            node
                        )

                        // 最後の `<p>` タグ以外に改行を追加
                        val childNodes = body.childNodes()
                        // Paragraphs are separated by a blank line, but no trailing break follows
                        // the last child of body. For example, "<p>a</p><p>b</p>" becomes
                        // "a\n\nb".
                        if (node != childNodes.last()) {
                            // Two newlines are appended rather than one so paragraphs read as
                            // separate blocks within the 10-line limit.
                            builder.append("\n\n")
                        }
                    }

                    "br" -> {
                        // <br> タグの場合
                        builder.append("\n")
                    }

                    "span" -> {
                        // <span> タグの場合
                        parseElement(
                            builder,
                            emojiHelper,
                            emojis,
                            inlineContentMap,
                            emojiSizeType,
                            theme,
                            body,
                            node
                        )
                    }

                    else -> {
                        // その他のタグの場合は再帰的に処理
                        parseElement(
                            builder,
                            emojiHelper,
                            emojis,
                            inlineContentMap,
                            emojiSizeType,
                            theme,
                            body,
                            node
                        )
                    }
                }
            }
        }
    }
}

/**
 * 引用付きメディア
 */
@Composable
private fun RenderQuoteMedia(
    mediaEntities: List<RenderMediaEntity>,
    status: Status,
) {
    // A photo size percentage of zero or less turns quoted media off, and the early return also
    // skips the spacer.
    if (TPConfig.multiPhotoSizePercent.value <= 0) return
    if (mediaEntities.isEmpty()) return

    // The spacer is added only once media is known to be shown, so text-only quotes get no extra
    // gap.
    Spacer(modifier = Modifier.height(4.dp)) // メインテキストとの間隔

    // 写真の表示
    val displayImageAsBlur = if (TPConfig.displayAllImagesAsBlur.value) {
        // The show-all-images-blurred setting wins regardless of the sensitive flag.
        true
    } else {
        // Otherwise an image is blurred only when the status is marked sensitive and blurring of
        // sensitive images is enabled.
        status.isSensitive && TPConfig.displaySensitiveImagesAsBlur.value
    }
    // The entities are passed through unchanged, with the blur decision made above.
    QuoteMedia(
        mediaEntities, displayImageAsBlur
    )
}
