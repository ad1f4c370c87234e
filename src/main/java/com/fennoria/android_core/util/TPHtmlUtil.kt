package com.fennoria.android_core.util

import android.text.Html
import android.text.Spanned
import jp.quasatro.util.MyLog
import java.util.regex.Pattern

object TPHtmlUtil {
    fun fromHtml(source: String): Spanned {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * タグ外のスペースを &nbsp; に、改行を <br> に置換してから、[Spanned] へ変換する。
     */
    fun fromHtmlCompat(source: String): Spanned {
        val tmp = StringBuilder()
        var isInTag = false
        // Outside a tag, every space becomes &nbsp; so a run of spaces survives HTML whitespace
        // collapsing; text inside a tag is copied untouched until the next '>'.
        for (c in source) {
            if (isInTag) {
                tmp.append(c)
                if (c == '>') {
                    isInTag = false
                }
                continue
            }

            when (c) {
                ' ' -> tmp.append("&nbsp;")
                '<' -> {
                    isInTag = true
                    tmp.append(c)
                }
                else -> tmp.append(c)
            }
        }
        // Newlines become <br> only after the tag scan, so a newline inside a tag is also
        // replaced; single &nbsp; runs then turn back into plain spaces, keeping only runs of two
        // or more as &nbsp;.
        return fromHtml(replaceSingleSpace(tmp.toString().replace("\n", "<br>")))
    }

    fun fromHtmlCompatWithTrimTrailingWhitespace(source: String): CharSequence {
        val html = TPHtmlUtil.fromHtmlCompat(source)
        return jp.quasatro.util.StringUtil2.trimTrailingWhitespace(html)
    }

    // 1個だけの &nbsp; は半角スペースに戻し、連続する &nbsp; はそのまま残す
    fun replaceSingleSpace(content: String): String {
        try {
            val p = Pattern.compile("(&nbsp;)+", Pattern.DOTALL)
            val matcher = p.matcher(content)
            val sb = StringBuffer()

            while (matcher.find()) {
                val match = matcher.group(0)
                // A match exactly one "&nbsp;" long becomes a space; longer runs are written back
                // unchanged, e.g. "a&nbsp;b&nbsp;&nbsp;c" gives "a b&nbsp;&nbsp;c".
                if (match.length == "&nbsp;".length) {
                    // 1個だけの &nbsp; は半角スペース1つに
                    matcher.appendReplacement(sb, " ")
                } else {
                    // 連続する &nbsp; はそのまま
                    matcher.appendReplacement(sb, match)
                }
            }
            matcher.appendTail(sb)
            return sb.toString()
        } catch (e: Exception) {
            // On any failure the input is returned unchanged, so the caller still gets the text
            // with every &nbsp; in place.
            MyLog.e(e.message, e)
            return content
        }
    }
}
