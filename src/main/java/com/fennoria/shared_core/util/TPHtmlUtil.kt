package com.fennoria.shared_core.util

import android.text.Html
import android.text.Spanned
import java.util.regex.Pattern
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil2

object TPHtmlUtil {

    // タグ外の半角スペースを &nbsp; に、改行を <br> に変換してから HTML として解釈する
    fun fromHtmlCompat(content: String): Spanned {
        // Spaces inside a tag stay as they are, so attribute separators survive; only text spaces
        // become &nbsp; and each '>' ends the tag state.
        val sb = StringBuilder()
        var tagBlock = false
        for (element in content) {
            if (tagBlock) {
                sb.append(element)
                if (element == '>') {
                    tagBlock = false
                }
            } else {
                when (element) {
                    '<' -> {
                        sb.append(element)
                        tagBlock = true
                    }
                    ' ' -> sb.append("&nbsp;")
                    else -> sb.append(element)
                }
            }
        }
        var result = sb.toString()
        // Newlines are replaced after the scan, so a newline inside a tag also becomes <br>.
        result = result.replace("\n", "<br>")
        // A lone &nbsp; is turned back into a plain space, so only runs of two or more spaces stay
        // non-breaking.
        return fromHtml(replaceSingleSpace(result))
    }

    fun replaceSingleSpace(text: String): String {
        try {
            val p = Pattern.compile("(&nbsp;)+", Pattern.DOTALL)
            val m = p.matcher(text)
            val sb = StringBuffer()
            while (m.find()) {
                val value = m.group(0)!!
                // A match of exactly one "&nbsp;" has length 6; "&nbsp;&nbsp;" has length 12 and
                // is kept.
                if (value.length == 6) { // (&nbsp;)の長さが6の場合は一つのとき
                    m.appendReplacement(sb, " ")
                } else {
                    m.appendReplacement(sb, value)
                }
            }
            m.appendTail(sb)

            return sb.toString()

        } catch (e: Exception) {
            MyLog.e(e.message, e)
        }
        // On any failure the input comes back unchanged, with lone &nbsp; left in place.
        return text
    }


    /**
     * Null input is passed straight to Html.fromHtml with legacy mode.
     */
    fun fromHtml(s: String?): Spanned {
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
    }

    fun fromHtmlCompatWithTrimTrailingWhitespace(note: String): CharSequence {
        return SharedUtil.trimTrailingWhitespace(fromHtmlCompat(note))
    }

    fun stripMastodonStyleTagsToView(note: String): String {
        // [Mastodonがtwitter非互換] タグを除去
        // <br>, </p> をそれぞれ \n, \n\n に置換した後に全てのタグを除去する
        return StringUtil2.stripTags(
            SharedUtil
                .trimTrailingWhitespace(
                    note.replace("<br.*?>".toRegex(), "\n")
                        .replace("</p>".toRegex(), "\n\n")
                ).toString()
        )
    }
}
