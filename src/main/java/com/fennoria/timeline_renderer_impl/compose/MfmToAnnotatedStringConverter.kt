/*
 * Turns MFM markup into a Compose AnnotatedString. convertMfmToAnnotatedString tokenizes and
 * syntax-parses the text, then the recursive parse walks the node tree. Each node appends its text
 * and lays a style over the range its children produced. Function nodes go through _parseFunction,
 * and plain text goes through appendOtherText and then appendWithHashTag. The emoji list for the
 * call is stored in a field before the walk because emoji nodes read it, and any failure falls
 * back to the raw text with no styling.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.MutableState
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
import com.fennoria.core_compose.TPComposeEmojiUtil.buildEmojiAnnotatedString
import com.fennoria.core_compose.TPComposeEmojiUtil.buildTwitterEmojiAnnotatedString
import com.fennoria.core_compose.TPComposeUtil.addUrlStyle
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_renderer_impl.MfmFunctionParserDelegate

import java.util.regex.Pattern

import jp.quasatro.mfm_kt.syntax_parser.MfmNode
import jp.quasatro.mfm_kt.syntax_parser.MfmSyntaxParser
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/**
 * The theme, emoji helper, inline content map and emoji size values are fixed per instance and are
 * handed on unchanged to the emoji and URL styling helpers.
 */
class MfmToAnnotatedStringConverter(
        private val logger: MyLogger,
        private val theme: Theme,
        private val emojiHelper: EmojiHelper?,
        private val inlineContentMap: Map<String, InlineTextContent>,
        private val emojiSizeType: EmojiSizeType,
        private val emojiSizeSaved: MutableState<Int>,
) {

    /**
     * Built on first use, so conversions with no function nodes never create it.
     */
    private val functionParserDelegate by lazy {
        MfmFunctionParserDelegate(logger)
    }

    /**
     * Returns true when the function was rendered, either styled or as its children alone. Returns
     * false when nothing was appended, so the caller can print the function in source form. fg, bg
     * and font return false directly for a bad color or a missing font flag, so those cases never
     * reach the ignoreUnsupportedMfm check at the end.
     */
    @Suppress("LiftReturnOrAssignment")
    private fun AnnotatedString.Builder._parseFunction(function: MfmNode.Function): Boolean {
        when (function.name) {
            "fg" -> {
                val colorCode = function.args["color"] ?: run {
                    // 色指定なし → 子ノードを処理して終了
                    this.parse(function.children)
                    return true
                }
                // An unparseable color returns false before any children are appended, so the
                // caller's source-form fallback does not print them twice.
                val colorInt = functionParserDelegate.parseFnColor(colorCode)
                if (colorInt != null) {
                    // Reading length before and after the children gives exactly the range they
                    // produced; for example, three characters appended from position 10 get the
                    // color on 10 to 13.
                    val start = length
                    this.parse(function.children)
                    addStyle(SpanStyle(color = Color(colorInt)), start, length)
                    return true
                } else {
                    return false
                }
            }

            "bg" -> {
                val colorCode = function.args["color"] ?: run {
                    // 色指定なし → 子ノードを処理して終了
                    this.parse(function.children)
                    return true
                }
                val colorInt = functionParserDelegate.parseFnColor(colorCode)
                if (colorInt != null) {
                    val start = length
                    this.parse(function.children)
                    addStyle(SpanStyle(background = Color(colorInt)), start, length)
                    return true
                } else {
                    return false
                }
            }

            "font" -> {
                return when {
                    // Matches only when the serif arg is present with an empty value; a missing
                    // key reads as null and falls through to the next check.
                    function.args["serif"] == "" -> {
                        val start = length
                        this.parse(function.children)
                        addStyle(SpanStyle(fontFamily = FontFamily.Serif), start, length)
                        true
                    }
                    function.args["monospace"] == "" -> {
                        val start = length
                        this.parse(function.children)
                        addStyle(SpanStyle(fontFamily = FontFamily.Monospace), start, length)
                        true
                    }

                    else -> false
                }
            }

            "scale" -> {
                // TODO 今は子ノードのみ対応
                this.parse(function.children)
                return true
            }

            "x2" -> {
                val start = length
                this.parse(function.children)
                // em is relative to the surrounding font size, so this doubles it.
                addStyle(SpanStyle(fontSize = 2.em), start, length)
                return true
            }

            "x3" -> {
                val start = length
                this.parse(function.children)
                addStyle(SpanStyle(fontSize = 3.em), start, length)
                return true
            }

            "x4" -> {
                val start = length
                this.parse(function.children)
                addStyle(SpanStyle(fontSize = 4.em), start, length)
                return true
            }

            "ruby" -> {
                // ルビ
                val parsedRuby = functionParserDelegate.parseRuby(function)
                // Either branch renders the base text followed by its ruby in parentheses, as in
                // "text (ruby)"; when the ruby cannot be parsed, the children are rendered as
                // ordinary content.
                if (parsedRuby != null) {
                    if (parsedRuby.includeEmoji) {
                        // 外部の絵文字はテキスト表示
                        append(parsedRuby.text)
                        append(" (")
                        append(parsedRuby.ruby)
                        append(")")
                    } else {
                        append(parsedRuby.text)
                        append(" (")
                        append(parsedRuby.ruby)
                        append(")")
                    }
                } else {
                    this.parse(function.children)
                }
                return true
            }
        }

        // Only names not matched above end up here.
        return if (TPConfig.ignoreUnsupportedMfm.value) {
            // 関数自体は無視して子ノードのみ処理する
            this.parse(function.children)
            true
        } else {
            // 非対応の関数は false を返して呼び出し側でソースコードのまま出力させる
            false
        }
    }

    /**
     * Passes the text to the emoji builder along with the helper and the inline content map; the
     * lambda hands each piece of text it receives to appendWithHashTag.
     */
    @Suppress("unused", "SpellCheckingInspection")
    private fun AnnotatedString.Builder.appendOtherText(text: String) {
        buildTwitterEmojiAnnotatedString(
            text,
            emojiHelper,
            inlineContentMap,
        ) { otherText ->
            appendWithHashTag(otherText)
        }
    }

    /**
     * Appends the text, giving each # run the URL style. For "hi #tag ok" the match covers 3 to 7,
     * so "hi " is appended plain, "#tag" styled and " ok" plain.
     */
    private fun AnnotatedString.Builder.appendWithHashTag(text: String) {
        var lastPosition = 0
        // Without a Unicode flag, \w matches only ASCII letters, digits and underscore, so a run
        // of other characters after # is not matched.
        val pattern = Pattern.compile("""#\w+""", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val hashTagText = text.substring(start, end)
            // Avoids appending an empty slice when a tag starts exactly where the previous one
            // ended.
            if (start > lastPosition) {
                append(text.substring(lastPosition, start))
            }
            val styleStart = length
            append(hashTagText)
            addUrlStyle(theme, styleStart, length)
            lastPosition = end
        }
        // Appends whatever follows the last tag, or the whole text when nothing matched.
        if (lastPosition < text.length) {
            append(text.substring(lastPosition))
        }
    }

    /**
     * Walks the nodes in order. Each styled node records length before its children and styles up
     * to the length after them, so nested nodes stack their styles on overlapping ranges.
     */
    private fun AnnotatedString.Builder.parse(list: List<MfmNode>) {
        list.forEach { node ->
            when (node) {
                is MfmNode.Text -> {
                    this.appendOtherText(node.value)
                }

                is MfmNode.Center -> {
                    val start = length
                    this.parse(node.children)
                    // Centering is a paragraph style over the children's range, not a span style.
                    addStyle(ParagraphStyle(textAlign = TextAlign.Center), start, length)
                }

                is MfmNode.Big -> {
                    val start = length
                    this.parse(node.children)
                    addStyle(SpanStyle(fontSize = 1.2.em), start, length)
                }

                is MfmNode.Bold -> {
                    val start = length
                    this.parse(node.children)
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, length)
                }

                is MfmNode.Small -> {
                    val start = length
                    this.parse(node.children)
                    addStyle(
                        SpanStyle(
                            fontSize = 0.7.em,
                            color = Color(theme.dateTextColor.value),
                        ),
                        start,
                        length
                    )
                }

                is MfmNode.Italic -> {
                    val start = length
                    this.parse(node.children)
                    addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, length)
                }

                is MfmNode.Strike -> {
                    val start = length
                    this.parse(node.children)
                    addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, length)
                }

                is MfmNode.Function -> {
                    // A false result means nothing was appended, so the node is written back as
                    // "$[" plus its props, the parsed children and "]".
                    if (!_parseFunction(node)) {
                        // 未対応の関数なのでソースコードのまま出力
                        append("$[${node.props} ")
                        this.parse(node.children)
                        append("]")
                    }
                }

                is MfmNode.Quote -> {
                    // The push/pop pair styles only the bar prefix gray at 14sp; the quoted
                    // children after it are not covered by that style.
                    pushStyle(
                        SpanStyle(
                            color = Color.Gray,
                            fontSize = 14.sp,
                        )
                    )
                    this.append("┃ ")
                    pop()
                    this.parse(node.children)
                }

                is MfmNode.InlineCode -> {
                    val start = length
                    this.parse(node.children)
                    // Closing the range after the children makes the code colors and monospace
                    // font cover exactly the code text.
                    val end = length
                    addStyle(
                        SpanStyle(
                            color = Color(theme.codeTextColor.value),
                            background = Color(theme.codeBgColor.value),
                            textDecoration = TextDecoration.None,
                            fontFamily = FontFamily.Monospace,
                        ),
                        start,
                        end
                    )
                }

                is MfmNode.EmojiCode -> {
                    // 絵文字
                    buildEmojiAnnotatedString(
                        emojiCode = node.value,
                        emojiHelper = emojiHelper,
                        emojis = emojis,
                        inlineContentMap = inlineContentMap,
                        emojiSizeType = emojiSizeType,
                        emojiSizeSaved = emojiSizeSaved,
                    )
                }

                is MfmNode.Mention -> {
                    // Mentions and URLs go through appendOtherText, so emoji and hashtag handling
                    // still applies inside them; the URL style then covers the whole appended
                    // range.
                    val start = length
                    this.appendOtherText(node.value)
                    addUrlStyle(theme, start, length)
                }

                is MfmNode.Url -> {
                    val start = length
                    this.appendOtherText(node.value)
                    addUrlStyle(theme, start, length)
                }

                is MfmNode.UrlWithTitle -> {
                    // A titled URL renders its title children and styles them all as a link.
                    val start = length
                    this.parse(node.children)
                    addUrlStyle(theme, start, length)
                }
            }
        }
    }

    /**
     * Assigned at the start of every convertMfmToAnnotatedString call and read by emoji nodes
     * during the walk. Being lateinit, it throws if read before any call, and it is shared by all
     * calls on one instance.
     */
    private lateinit var emojis: List<TPEmoji>

    fun convertMfmToAnnotatedString(text: String?, emojis: List<TPEmoji>): AnnotatedString {
        this.emojis = emojis
        // Any Throwable from tokenizing, parsing or building is logged, and the unparsed text is
        // returned as one plain string.
        return try {
            // A null text is treated as empty here and in the fallback.
            val tokenParseResult = MfmTokenParser.tokenize(text ?: "")
            val parser = MfmSyntaxParser(
                tokenParseResult,
                MfmSyntaxParser.Option(true, true, true, true, true, true, true, true, true, true, true, true)
            )
            val parsedList = parser.parse()

            buildAnnotatedString {
                this.parse(parsedList)
            }
        } catch (e: Throwable) {
            MyLog.w(e)
            buildAnnotatedString {
                this.append(text ?: "")
            }
        }
    }
}
