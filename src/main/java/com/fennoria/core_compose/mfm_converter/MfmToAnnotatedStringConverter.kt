/*
 * Turns MFM markup text into a Compose AnnotatedString with link, mention, hashtag and emoji
 * annotations and inline styles. Content is tokenized and syntax-parsed into a node tree, and then
 * parse walks that tree recursively. Most nodes record the builder length, render their children,
 * then add a style over the range the children produced. The fields emojis, maxFontScale and
 * hasCustomEmoji are reset at the start of each conversion and read back into the result. Any
 * exception during conversion falls back to the raw content with scale 1.0 and no custom emoji
 * flag.
 */
package com.fennoria.core_compose.mfm_converter

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.dateTextColorValue
import com.fennoria.core_compose.defaultBackgroundColor
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType

import androidx.compose.runtime.MutableState
import jp.quasatro.mfm_kt.syntax_parser.MfmNode
import jp.quasatro.mfm_kt.syntax_parser.MfmSyntaxParser
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/**
 * Keeps per-conversion state in mutable fields, so one instance should run one
 * convertMfmToAnnotatedString call at a time. The inline content map is shared with the caller and
 * is passed to both emoji helpers.
 */
class MfmToAnnotatedStringConverter(
    private val logger: MyLogger,
    private val theme: Theme,
    private val uiConfig: ComposeUIConfig,
    private val inlineContentMap: MutableMap<String, InlineTextContent>,
    private val emojiSizeType: EmojiSizeType,
    private val emojiSizeSaved: MutableState<Int>,
    private val enableAnimationFromState: Boolean = true,
    private val backgroundColor: Color = Theme.defaultBackgroundColor,
) {
    /**
     * Assigned at the start of every conversion and read only by the EmojiCode branch of parse, so
     * it is always set before parse reads it.
     */
    private lateinit var emojis: List<TPEmoji>
    /**
     * Largest em multiplier applied during the current conversion. Big raises it to 1.2, and x2,
     * x3 and x4 raise it to 2, 3 and 4. For example, content holding a Big node and then $[x3 ...]
     * ends at 3.0, because Math.max never lowers it.
     */
    private var maxFontScale = 1.0f
    /**
     * Becomes true when any EmojiCode node is rendered, whatever the emoji helper appends for it.
     */
    private var hasCustomEmoji = false
    /**
     * Created lazily, so the delegate exists only once an fg, bg or ruby function needs color or
     * ruby parsing.
     */
    private val functionParserDelegate: MfmFunctionParserDelegate by lazy {
        MfmFunctionParserDelegate(logger)
    }

    fun convertMfmToAnnotatedString(content: String?, emojis: List<TPEmoji>): MfmConvertResult {
        this.emojis = emojis
        // Both flags are reset here because the converter may be reused, and stale values would
        // otherwise carry into the next result.
        maxFontScale = 1.0f
        hasCustomEmoji = false
        try {
            // Null content is tokenized as an empty string, so it yields an empty result instead
            // of the fallback.
            val tokenParseResults = MfmTokenParser.tokenize(content ?: "")

            // All twelve flags of the syntax parser option are enabled.
            val option = MfmSyntaxParser.Option(
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true,
                true
            )

            val parseResult = MfmSyntaxParser(tokenParseResults, option).parse()
            val builder = AnnotatedString.Builder()
            parse(builder, parseResult)
            return MfmConvertResult(builder.toAnnotatedString(), maxFontScale, hasCustomEmoji)
        } catch (e: Throwable) {
            // Throwable is caught, so a failure in the tokenizer, the syntax parser or the styling
            // code all end here.
            MyLog.ww("fallback", e)

            // 解析できなかったら MFMタグが入っていてもそのまま表示
            val fallbackStr = content ?: ""
            return MfmConvertResult(buildAnnotatedString { append(fallbackStr) }, 1.0f, false)
        }
    }

    /**
     * For a range-style node, start is taken before recursing and the style covers start to
     * builder.length afterwards, so nested nodes stack their styles over overlapping ranges. A
     * node with no children yields a zero-length range.
     */
    private fun parse(builder: AnnotatedString.Builder, tokens: List<MfmNode>) {
        tokens.forEach { token ->
            when (token) {
                is MfmNode.Text -> {
                    // Plain text goes through Twitter-emoji handling and then hashtag detection.
                    appendOtherText(builder, token.value)
                }
                is MfmNode.Url -> {
                    // 強制URL
                    val start = builder.length
                    appendOtherText(builder, token.value)
                    // The "linkTag" annotation carries the URL string over the same range that
                    // receives the URL style.
                    TPComposeUtil2.addUrlStyle(builder, theme, start, builder.length)
                    builder.addStringAnnotation("linkTag", token.value, start, builder.length)
                }
                is MfmNode.UrlWithTitle -> {
                    // 強制URL
                    val start = builder.length
                    // The visible text comes from the children, but the annotation carries
                    // token.url, so the title is shown while the link target is kept.
                    parse(builder, token.children)
                    TPComposeUtil2.addUrlStyle(builder, theme, start, builder.length)
                    builder.addStringAnnotation("linkTag", token.url, start, builder.length)
                }
                is MfmNode.SilentLink -> {
                    // 強制URL
                    val start = builder.length
                    parse(builder, token.children)
                    TPComposeUtil2.addUrlStyle(builder, theme, start, builder.length)
                    builder.addStringAnnotation("linkTag", token.url, start, builder.length)
                }
                is MfmNode.EmojiCode -> {
                    // The emoji list, size settings, animation flag and background color are
                    // passed to the helper, which appends into this builder through the with
                    // receiver.
                    with(TPComposeEmojiUtil) { builder.buildEmojiAnnotatedString(token.value, uiConfig, emojis, inlineContentMap, emojiSizeType, emojiSizeSaved, enableAnimationFromState, backgroundColor) }
                    hasCustomEmoji = true
                }
                is MfmNode.Mention -> {
                    val start = builder.length
                    appendOtherText(builder, token.value)
                    TPComposeUtil2.addUrlStyle(builder, theme, start, builder.length)
                    // The mention annotation uses the mention's own text as its value.
                    builder.addStringAnnotation("mentionTag", token.value, start, builder.length)
                }
                is MfmNode.Bold -> {
                    val start = builder.length
                    parse(builder, token.children)
                    builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, builder.length)
                }
                is MfmNode.Small -> {
                    val start = builder.length
                    parse(builder, token.children)
                    // The small text is shrunk to 0.7em, but maxFontScale is left unchanged
                    // because it only tracks enlargement.
                    builder.addStyle(SpanStyle(color = dateTextColorValue(theme), fontSize = 0.7.em), start, builder.length)
                }
                is MfmNode.Italic -> {
                    val start = builder.length
                    parse(builder, token.children)
                    builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, builder.length)
                }
                is MfmNode.Strike -> {
                    val start = builder.length
                    parse(builder, token.children)
                    builder.addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, builder.length)
                }
                is MfmNode.Quote -> {
                    // The style is popped right after the bar prefix, so only "┃ " is gray at 14sp
                    // and the quoted children keep the surrounding style.
                    builder.pushStyle(SpanStyle(color = Color.Gray, fontSize = 14.sp))
                    builder.append("┃ ")
                    builder.pop()
                    parse(builder, token.children)
                }
                is MfmNode.InlineCode -> {
                    val start = builder.length
                    parse(builder, token.children)
                    val end = builder.length
                    // The code range gets monospace, theme code colors and an explicit
                    // TextDecoration.None.
                    builder.addStyle(
                        SpanStyle(
                            fontFamily = FontFamily.Monospace,
                            color = Color(theme.codeTextColor.value),
                            background = Color(theme.codeBgColor.value),
                            textDecoration = TextDecoration.None,
                        ),
                        start,
                        end
                    )
                }
                is MfmNode.Center -> {
                    val start = builder.length
                    parse(builder, token.children)
                    // A ParagraphStyle aligns whole paragraphs, so centering applies at paragraph
                    // level across the children's range.
                    builder.addStyle(ParagraphStyle(TextAlign.Center), start, builder.length)
                }
                is MfmNode.Big -> {
                    val start = builder.length
                    parse(builder, token.children)
                    builder.addStyle(SpanStyle(fontSize = 1.2.em), start, builder.length)
                    maxFontScale = Math.max(maxFontScale, 1.2f)
                }
                is MfmNode.Function -> {
                    // その他汎用表示関数
                    if (!_parseFunction(builder, token)) {
                        // 解析できなかったら MFMタグが入っていてもそのまま表示
                        builder.append("\$[${token.props} ")
                        parse(builder, token.children)
                        builder.append("]")
                    }
                }
            }
        }
    }

    /**
     * The emoji helper gets a callback that receives text strings and sends each one through
     * hashtag detection before appending.
     */
    private fun appendOtherText(builder: AnnotatedString.Builder, text: String) {
        TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString(builder, text, uiConfig, inlineContentMap) {
            appendWithHashTag(builder, it)
        }
    }

    private fun appendWithHashTag(builder: AnnotatedString.Builder, it: String) {
        // A tag is '#' followed by at least one character that is not whitespace, an ideographic
        // space, '#', or the listed punctuation and brackets. For "hi #tag, ok", the match is
        // "#tag" from index 3 to 7. Then "hi " is appended plain, "#tag" is styled with annotation
        // "tag", and ", ok" is appended as the tail. A bare "#" never matches.
        val re = Regex("#[^\\s\\u3000.,!?'\"#:/\\[\\]【】()「」（）<>]+")
        // Index in the input up to which text has already been appended.
        var processed = 0
        for (m in re.findAll(it)) {
            val start = m.range.first
            // IntRange.last is inclusive, so 1 is added to get an exclusive end for substring.
            val end = m.range.last + 1
            val group = it.substring(start, end)
            // Appends the plain text between the previous match and this one. Adjacent matches
            // produce no gap text.
            if (start > processed) {
                builder.append(it.substring(processed, start))
            }
            val tagStart = builder.length
            builder.append(group)
            TPComposeUtil2.addUrlStyle(builder, theme, tagStart, builder.length)
            // アノテーションには先頭の # を除いたタグ名を入れる
            builder.addStringAnnotation("hashtagTag", group.removePrefix("#"), tagStart, builder.length)
            processed = end
        }
        // Appends whatever follows the last match, or the whole string when nothing matched.
        if (processed < it.length) {
            builder.append(it.substring(processed))
        }
    }

    /**
     * MFM 関数 $[name.props ...] の処理
     *
     * @param function 関数ノード
     * @return パースしたら true、できなければ false
     */
    private fun _parseFunction(
        builder: AnnotatedString.Builder,
        function: MfmNode.Function,
    ): Boolean {
        // Each recognised name returns from its own branch. Unrecognised names fall through to the
        // configuration check below.
        when (function.name) {
            "fg" -> {
                // 前景色
                val color = function.args["color"]
                // With no color argument, the children are rendered unstyled and the function
                // still counts as handled.
                if (color == null) {
                    parse(builder, function.children)
                    return true
                }
                // A null result means the color value could not be parsed. The function then
                // returns false, and the caller echoes the raw $[ ] syntax.
                val c = functionParserDelegate.parseFnColor(color)
                if (c != null) {
                    val start = builder.length
                    parse(builder, function.children)
                    builder.addStyle(SpanStyle(color = Color(c)), start, builder.length)
                    return true
                }
                return false
            }
            "bg" -> {
                // 背景色
                val color = function.args["color"]
                if (color == null) {
                    parse(builder, function.children)
                    return true
                }
                val c = functionParserDelegate.parseFnColor(color)
                if (c != null) {
                    val start = builder.length
                    parse(builder, function.children)
                    builder.addStyle(SpanStyle(background = Color(c)), start, builder.length)
                    return true
                }
                return false
            }
            "x2" -> {
                // フォントサイズ
                val start = builder.length
                parse(builder, function.children)
                builder.addStyle(SpanStyle(fontSize = 2.em), start, builder.length)
                maxFontScale = Math.max(maxFontScale, 2.0f)
                return true
            }
            "x3" -> {
                // フォントサイズ
                val start = builder.length
                parse(builder, function.children)
                builder.addStyle(SpanStyle(fontSize = 3.em), start, builder.length)
                maxFontScale = Math.max(maxFontScale, 3.0f)
                return true
            }
            "x4" -> {
                // フォントサイズ
                val start = builder.length
                parse(builder, function.children)
                builder.addStyle(SpanStyle(fontSize = 4.em), start, builder.length)
                maxFontScale = Math.max(maxFontScale, 4.0f)
                return true
            }
            "font" -> {
                // Only a serif or monospace argument with an empty value is recognised. Serif is
                // checked first, so it wins when both are present. Any other argument returns
                // false.
                if (function.args["serif"]?.isEmpty() == true) {
                    val start = builder.length
                    parse(builder, function.children)
                    builder.addStyle(SpanStyle(fontFamily = FontFamily.Serif), start, builder.length)
                    return true
                } else if (function.args["monospace"]?.isEmpty() == true) {
                    val start = builder.length
                    parse(builder, function.children)
                    builder.addStyle(SpanStyle(fontFamily = FontFamily.Monospace), start, builder.length)
                    return true
                }
                return false
            }
            "ruby" -> {
                // ruby表現
                val ruby = functionParserDelegate.parseRuby(function)
                if (ruby != null) {
                    if (ruby.includeEmoji) {
                        builder.append(ruby.text)
                        builder.append(" (")
                        builder.append(ruby.ruby)
                        builder.append(")")
                    } else {
                        builder.append(ruby.text)
                        builder.append(" (")
                        builder.append(ruby.ruby)
                        builder.append(")")
                    }
                } else {
                    // parse error -> 中身のテキストを出力する
                    parse(builder, function.children)
                }
                // Ruby is always reported as handled, even when parsing failed and only the
                // children were rendered.
                return true
            }
            "scale" -> {
                // 倍率 -> パースできないので中身のテキストを表示するだけ
                parse(builder, function.children)
                return true
            }
        }

        // 未対応の関数: 設定で無視する場合は中身のテキストだけ表示する
        if (TPConfig2.ignoreUnsupportedMfm.value) {
            parse(builder, function.children)
            return true
        }

        // A false result makes parse echo the function as literal text.
        return false
    }
}
