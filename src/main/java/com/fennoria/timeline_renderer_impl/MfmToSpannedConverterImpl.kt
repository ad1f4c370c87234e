/*
 * Converts MFM markup text into a styled CharSequence. convertMfmToSpanned tokenizes and parses
 * the text into a node tree, then parse walks that tree depth-first, appending text to one shared
 * SpannableStringBuilder and wrapping each appended range in spans, so nested styles stack over
 * the same characters. Function nodes go through _parseFunction, which returns false only after
 * appending nothing; parse then writes the function back out as literal "$[...]" text. The density
 * field is set at the start of each conversion and read only when quote spans are built. Any
 * exception during conversion returns the input text unchanged.
 */
package com.fennoria.timeline_renderer_impl

import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.mfm_converter.MfmFunctionParserDelegate
import com.fennoria.core_fediverse.QuoteSpanFactory
import com.fennoria.domain.Theme
import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import jp.quasatro.mfm_kt.syntax_parser.MfmNode
import jp.quasatro.mfm_kt.syntax_parser.MfmSyntaxParser
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class MfmToSpannedConverterImpl(
    private val logger: MyLogger
) : MfmToSpannedConverter {

    /**
     * Created on first use, which is the first fg, bg or ruby function that needs a colour or ruby
     * parsed.
     */
    private val functionParserDelegate by lazy {
        MfmFunctionParserDelegate(logger)
    }
    /**
     * Density from the latest convertMfmToSpanned call, used to turn quote stripe width and gap
     * into pixels; for example 2.5 gives a 10 px stripe and a 20 px gap.
     */
    private var density: Float = 1f

    // MfmNode の文字列化
    // Quote, Center, Big, Small, Function の対応
    private fun parse(
        ssb: SpannableStringBuilder,
        mfmNodeList: List<MfmNode>
    ) {
        // Nodes are appended in order, and the node kinds that hold children recurse into them
        // with the same builder.
        mfmNodeList.forEach { childNode ->
            when (childNode) {
                is MfmNode.Text -> ssb.append(childNode.value)
                is MfmNode.Quote -> {
                    // Recording the length before recursing marks where this node's text begins:
                    // with "ab" already in the builder and children "cd", the span covers 2..4.
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    // Below API 28 the platform QuoteSpan is given only a colour; from P the
                    // factory also receives the density-scaled stripe width and gap.
                    ssb.setSpan(
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            QuoteSpan(Theme.currentTheme.mentionTextColor.value)
                        } else {
                            QuoteSpanFactory.createQuoteSpan(
                                Theme.currentTheme.mentionTextColor.value,
                                (4 * density).toInt(),
                                (8 * density).toInt(),
                            )
                        },
                        start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                is MfmNode.Center -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    ssb.setSpan(
                        AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                        start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                is MfmNode.Big -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    // Big text is 1.2 times the surrounding size.
                    ssb.setSpan(RelativeSizeSpan(1.2f), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.Bold -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    ssb.setSpan(StyleSpan(Typeface.BOLD), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.Small -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    // Small text is shrunk to 0.7 times and also takes the theme's date colour
                    // over the same range.
                    ssb.setSpan(RelativeSizeSpan(0.7f), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(
                        ForegroundColorSpan(Theme.currentTheme.dateTextColor.value),
                        start,
                        ssb.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                is MfmNode.Italic -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    ssb.setSpan(StyleSpan(Typeface.ITALIC), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.Strike -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    ssb.setSpan(StrikethroughSpan(), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.Function -> {
                    // A false result means nothing was appended, so the markup is rebuilt as "$["
                    // followed by props, a space, the rendered children and "]".
                    if (_parseFunction(childNode, ssb).not()) {
                        ssb.append("$[" + childNode.props + " ")
                        parse(ssb, childNode.children)
                        ssb.append("]")
                    }
                }
                is MfmNode.InlineCode -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    // Inline code gets three spans over one range: code text colour, code
                    // background and a monospace typeface.
                    ssb.setSpan(ForegroundColorSpan(Theme.currentTheme.codeTextColor.value), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(BackgroundColorSpan(Theme.currentTheme.codeBgColor.value), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(TypefaceSpan("monospace"), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.EmojiCode -> ssb.append(childNode.value)
                is MfmNode.Mention -> ssb.append(childNode.value)
                is MfmNode.Url -> ssb.append(childNode.value)
                is MfmNode.UrlWithTitle -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    // The children supply the visible title, and the URLSpan links that range to
                    // the node's url.
                    ssb.setSpan(URLSpan(childNode.url), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is MfmNode.SilentLink -> {
                    val start = ssb.length
                    parse(ssb, childNode.children)
                    ssb.setSpan(URLSpan(childNode.url), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    // Function構文の解析
    private fun _parseFunction(functionNode: MfmNode.Function, ssb: SpannableStringBuilder): Boolean {
        // Returns true when it has written the function's output, whether styled or plain; returns
        // false with the builder untouched so the caller can write literal markup.
        when (functionNode.name) {
            "fg" -> {
                // A non-String value under "color" makes this cast throw, and convertMfmToSpanned
                // then returns the raw input text.
                val color = functionNode.args["color"] as String?
                if (color != null) {
                    val fgColor = functionParserDelegate.parseFnColor(color)
                    if (fgColor != null) {
                        val start = ssb.length
                        parse(ssb, functionNode.children)
                        ssb.setSpan(ForegroundColorSpan(fgColor), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                        return true
                    }
                    // A colour that parseFnColor cannot read yields false, so the whole function
                    // appears as literal text.
                    return false
                } else {
                    // $[fg ...] のようなプロパティなしパターンの処理
                    parse(ssb, functionNode.children)
                    // With no color argument the children are shown unstyled and the function
                    // counts as handled.
                    return true
                }
            }
            "bg" -> {
                val color = functionNode.args["color"] as String?
                if (color != null) {
                    val bgColor = functionParserDelegate.parseFnColor(color)
                    if (bgColor != null) {
                        val start = ssb.length
                        parse(ssb, functionNode.children)
                        ssb.setSpan(BackgroundColorSpan(bgColor), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                        return true
                    }
                    return false
                } else {
                    // $[bg ...] のようなプロパティなしパターンの処理
                    parse(ssb, functionNode.children)
                    return true
                }
            }
            "scale" -> {
                // Missing or non-numeric x and y default to 1, which gives no visible scaling.
                val xScaleValue = (functionNode.args["x"] as String?)?.toFloatOrNull() ?: 1f
                val yScaleValue = (functionNode.args["y"] as String?)?.toFloatOrNull() ?: 1f

                val start = ssb.length
                parse(ssb, functionNode.children)
                // Scaling applies only when both factors lie strictly between 0 and 8; otherwise
                // the children stay at normal size.
                if (xScaleValue > 0f && xScaleValue < 8f && yScaleValue > 0f && yScaleValue < 8f) {
                    ssb.setSpan(RelativeSizeSpan(yScaleValue), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    // RelativeSizeSpan scales both axes by y, so the width is corrected by x/y;
                    // x=2, y=4 gives size 4 and ScaleX 0.5, a net width factor of 2.
                    ssb.setSpan(ScaleXSpan(xScaleValue / yScaleValue), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return true
            }
            "font" -> {
                // The flag is an argument present with an empty value; serif is checked before
                // monospace, and neither flag returns false.
                if (functionNode.args["serif"] == "") {
                    val start = ssb.length
                    parse(ssb, functionNode.children)
                    ssb.setSpan(TypefaceSpan("serif"), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    return true
                } else if (functionNode.args["monospace"] == "") {
                    val start = ssb.length
                    parse(ssb, functionNode.children)
                    ssb.setSpan(TypefaceSpan("monospace"), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    return true
                }
                return false
            }
            "ruby" -> {
                // If ruby info is found, its text is appended instead of the children; if it is
                // not found, the children are rendered plainly.
                val rubyInfo = functionParserDelegate.parseRuby(functionNode)
                if (rubyInfo != null) {
                    // 絵文字を含む場合、Rubyタグのスパンは使わず文字列で表現する
                    // それ以外の場合、Rubyタグを使用する
                    if (rubyInfo.includeEmoji) {
                        // With emoji in the text, the reading is written inline, for example "text
                        // (reading)", instead of being drawn above.
                        ssb.append(rubyInfo.text)
                        ssb.append(" (").append(rubyInfo.ruby).append(")")
                    } else {
                        // Otherwise MyRubySpan covers only the base text and holds the reading.
                        val start = ssb.length
                        ssb.append(rubyInfo.text)
                        ssb.setSpan(MyRubySpan(rubyInfo.ruby), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    parse(ssb, functionNode.children)
                }
                // Ruby is always reported as handled.
                return true
            }
            "x2" -> {
                // x2, x3 and x4 set fixed relative sizes of 2, 3 and 4.
                val start = ssb.length
                parse(ssb, functionNode.children)
                ssb.setSpan(RelativeSizeSpan(2f), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                return true
            }
            "x3" -> {
                val start = ssb.length
                parse(ssb, functionNode.children)
                ssb.setSpan(RelativeSizeSpan(3f), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                return true
            }
            "x4" -> {
                val start = ssb.length
                parse(ssb, functionNode.children)
                ssb.setSpan(RelativeSizeSpan(4f), start, ssb.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                return true
            }
        }

        // Unrecognised function names either show their children plainly or, when this setting is
        // off, fall back to literal markup.
        if (TPConfig2.ignoreUnsupportedMfm.value) {
            // 不明な構文は無視して、中身だけ表示
            parse(ssb, functionNode.children)
            return true
        }

        // 不明なfnは対応しない
        return false
    }

    /**
     * Returns the styled builder on success, or the original text if any step throws.
     */
    override fun convertMfmToSpanned(text: String, density: Float): CharSequence {
        return try {
            // Must be set before parse runs, because quote spans read it during the walk.
            this.density = density
            val tokenList = MfmTokenParser.tokenize(text)
            // Every node kind in the option list is enabled, so the parser produces all the node
            // types that parse handles.
            val nodeList = MfmSyntaxParser(
                tokenList,
                option = MfmSyntaxParser.Option(
                    center = true,
                    emojiCode = true,
                    function = true,
                    big = true,
                    bold = true,
                    small = true,
                    italic = true,
                    strike = true,
                    quote = true,
                    urlWithTitle = true,
                    url = true,
                    mention = true,
                )
            ).parse()
            // A new builder is used for each call, so spans never carry over between conversions.
            SpannableStringBuilder().also {
                parse(it, nodeList)
            }
        } catch (e: Throwable) {
            // The failure is logged and the unstyled input text is returned.
            MyLog.w(e)
            text
        }
    }
}
