/*
 * Converts an HTML string into a Compose AnnotatedString by parsing it with Jsoup and recursively
 * walking the body's nodes. Text nodes go to the emoji builder, which appends them with inline
 * emoji content and may add entries to the shared map. Elements add line breaks, a quote indent,
 * bold spans, or string annotations marking hashtags, mentions, links and quotes for click
 * handling. One builder and one boxed flag are threaded through every recursive call, so output is
 * appended in document order. The result pairs the finished text with whether the map gained an
 * "emoji:" key during parsing.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.fennoria.core.CS
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import jp.quasatro.util.StringUtil2
import kotlin.jvm.internal.Ref
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

fun parseHtmlToAnnotatedString(
    htmlString: String,
    theme: Theme,
    uiConfig: ComposeUIConfig,
    emojis: List<TPEmoji>,
    emojiSizeType: EmojiSizeType,
    abbreviatedEmojiStrToBitmapMap: MutableMap<String, InlineTextContent>,
    fontSupported: Boolean,
    fontSizeInPx: Color,
): ParseHtmlToAnnotatedStringResult {
    // Jsoupパースして
    val root = parseHtmlToJsoupElement(htmlString)

    // A mutable box starting at false, shared by every recursive call so that any nested text node
    // can set the flag for the whole document.
    val hasFewEmojisInText = Ref.BooleanRef()
    val builder = AnnotatedString.Builder()
    root.apply {
        // Jsoup.parse wraps the fragment in html/head/body, so the content lives under body. Body
        // is passed both as the root used for the paragraph-break check and as the element to
        // walk.
        val body = root.body()
        parseHtmlToAnnotatedStringParseElement(
            builder,
            abbreviatedEmojiStrToBitmapMap,
            uiConfig,
            emojis,
            emojiSizeType,
            fontSupported,
            fontSizeInPx,
            hasFewEmojisInText,
            theme,
            body,
            body,
        )
    }
    return ParseHtmlToAnnotatedStringResult(
        builder.toAnnotatedString(),
        hasFewEmojisInText.element,
    )
}

private fun parseHtmlToJsoupElement(
    htmlString: String
): Document {
    return Jsoup.parse(htmlString)
}

private fun parseHtmlToAnnotatedStringParseElement(
    builder: AnnotatedString.Builder,
    abbreviatedEmojiStrToBitmapMap: MutableMap<String, InlineTextContent>,
    uiConfig: ComposeUIConfig,
    emojis: List<TPEmoji>,
    emojiSizeType: EmojiSizeType,
    fontSupported: Boolean,
    fontSizeInPx: Color,
    hasFewEmojisInText: Ref.BooleanRef,
    theme: Theme,
    root: Element,
    it: Element
) {
    // Only TextNode and Element children are handled; other node kinds, such as comments, add
    // nothing to the output.
    it.childNodes().forEach { node ->
        when (node) {
            is TextNode -> {
                val text = node.text()
                // Counting "emoji:" keys before and after the emoji builder call is how a newly
                // added emoji is detected. An emoji whose key was already in the map leaves the
                // count unchanged.
                val emojisCount1 = abbreviatedEmojiStrToBitmapMap.count {
                    it.key.startsWith("emoji:")
                }
                with(TPComposeEmojiUtil) {
                    // fontSupported is passed as animate and fontSizeInPx as the color.
                    builder.buildEmojiAnnotatedString(
                        text,
                        uiConfig,
                        emojis,
                        abbreviatedEmojiStrToBitmapMap,
                        emojiSizeType,
                        animate = fontSupported,
                        color = fontSizeInPx,
                    )
                }
                // Once the flag is true, later text nodes skip the second count.
                if (!hasFewEmojisInText.element) {
                    val emojisCount2 = abbreviatedEmojiStrToBitmapMap.count {
                        it.key.startsWith("emoji:")
                    }
                    hasFewEmojisInText.element = (emojisCount2 > emojisCount1)
                }
            }

            is Element -> {
                when (node.tagName()) {
                    "p" -> {
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                        // Paragraphs are separated by a blank line unless this is the root's last
                        // child node or nothing has been written yet, e.g. <p>a</p><p>b</p> gives
                        // "a\n\nb". A p nested deeper is never the root's last child, so it gets
                        // the separator whenever text precedes it.
                        if (node != root.childNodes().last() && builder.length > 0) {
                            builder.append("\n\n")
                        }
                    }
                    "br" -> {
                        builder.append("\n")
                    }
                    "span" -> {
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                    }
                    "blockquote" -> {
                        val start = builder.length
                        // Both indents scale with the font scale, e.g. a fontScale of 1.5 gives
                        // 18.sp for every line of the quote.
                        val firstLineIndent = 12.sp * uiConfig.fontScale
                        val restLineIndent = 12.sp * uiConfig.fontScale
                        builder.pushStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = firstLineIndent,
                                    restLine = restLineIndent,
                                )
                            )
                        )
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                        builder.pop()
                        // The quote annotation spans from where the quote began to the builder's
                        // end after its content, so it covers all nested text.
                        builder.addStringAnnotation("quoteTag", "quote", start, builder.length)
                    }
                    "a" -> {
                        val linkHref = node.attr("href")
                        // start is taken before the link's children are appended, so every
                        // annotation and the URL style below cover the whole rendered link text,
                        // including whatever the emoji builder appended.
                        val start = builder.length
                        var hashtag: String? = null
                        var mentionName: String? = null
                        val linkClass = node.attr("class")
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                        // Class is checked by substring, hashtag before mention, so a class
                        // containing both words is treated as a hashtag. A link with neither class
                        // counts as a hashtag only if its whole trimmed text matches hashtagRegex;
                        // otherwise it is a plain link keyed by href.
                        if (linkClass.contains("hashtag")) {
                            hashtag = node.wholeText().trim()
                        } else if (linkClass.contains("mention")) {
                            // For mentions the annotation carries the href, not the displayed
                            // name.
                            mentionName = linkHref
                        } else {
                            val linkText = node.wholeText().trim()
                            if (CS.hashtagRegex.matches(linkText)) {
                                hashtag = linkText
                            }
                        }
                        if (hashtag != null) {
                            builder.addStringAnnotation(
                                tag = "hashtagTag",
                                annotation = StringUtil2.trimHashtagPrefix(hashtag),
                                start = start,
                                end = builder.length
                            )
                        } else if (mentionName != null) {
                            builder.addStringAnnotation(
                                tag = "mentionTag",
                                annotation = mentionName,
                                start = start,
                                end = builder.length
                            )
                        } else {
                            // URLリンク
                            builder.addStringAnnotation(
                                tag = "linkTag",
                                annotation = linkHref,
                                start = start,
                                end = builder.length
                            )
                        }

                        // All three link kinds get the same URL styling over the same range.
                        TPComposeUtil2.addUrlStyle(builder, theme, start, builder.length)
                    }
                    "b", "strong" -> {
                        val start = builder.length
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                        // Bold is added after the children so its range covers exactly what they
                        // appended; an empty element gives a zero-length span.
                        builder.addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                            ),
                            start,
                            builder.length,
                        )
                    }
                    else -> {
                        // Any other tag, e.g. em or code, contributes its children's text with no
                        // styling of its own.
                        parseHtmlToAnnotatedStringParseElement(
                            builder, abbreviatedEmojiStrToBitmapMap, uiConfig,
                            emojis, emojiSizeType, fontSupported, fontSizeInPx, hasFewEmojisInText,
                            theme, root, node
                        )
                    }
                }
            }
        }
    }
}

/**
 * What [parseHtmlToAnnotatedString] gives: the text, and whether any custom emoji was placed in
 * it (written from its callers, which read these two).
 */
data class ParseHtmlToAnnotatedStringResult(
    val annotatedString: AnnotatedString,
    val hasCustomEmoji: Boolean,
)
