package jp.quasatro.util

import org.jsoup.parser.Parser

object StringUtil2 {

    fun stripTags(s: String): String {
        // The non-greedy match stops at the first '>', so a '>' inside an attribute value ends the
        // tag early.
        return replaceAllIncludeLn(s, "<.*?>".toRegex(), "")
    }

    /**
     * 先頭のハッシュタグ文字( # or ＃ )を除去する
     */
    fun trimHashtagPrefix(s: String): String {
        // Only one leading mark is removed; "##tag" becomes "#tag".
        if (s.startsWith("#") || s.startsWith("\uff03")) {
            return s.substring(1)
        }
        return s
    }

    fun extractMatchStrings(regex: String, target: String?): Array<String> {
        return StringUtil.extractMatchStrings(regex, target)
    }

    /**
     * The group [flags] (0: the whole match) of the first match of the pattern [target] in the text [regex];
     * [subItem] when there is no text or no match.
     */
    fun extractMatchString(target: String, regex: String?, subItem: String?, flags: Int = 1): String? {
        if (regex == null) return subItem
        return Regex(target, RegexOption.DOT_MATCHES_ALL).find(regex)?.groupValues?.getOrNull(flags) ?: subItem
    }

    /**
     * 文字列から [StartString][EndString] に囲われた文字列を取り出す。存在しなければ nullString を返す
     */
    fun extractBetweenStringNotNull(strCurrent: String?, StartString: String, EndString: String, nullString: String): String {
        if (strCurrent != null) {
            val StartPos = strCurrent.indexOf(StartString)
            if (StartPos != -1) {
                val EndPos = strCurrent.indexOf(EndString, StartPos + StartString.length)
                if (EndPos != -1) {
                    return strCurrent.substring(StartPos + StartString.length, EndPos)
                }
            }
        }
        return nullString
    }

    fun urlEncodeNN(src: String): String {
        return StringUtil.urlEncodeNN(src)
    }

    /**
     * 正規表現オブジェクトを使用して文字列を置換する
     *
     * @param target 変換前文字列
     * @param regex 検索用正規表現オブジェクト
     * @param to   変換後文字列
     * @return 変換された文字列
     */
    fun replaceAllIncludeLn(target: String, regex: Regex, to: String): String {
        return target.replace(regex, to)
    }

    /**
     * エスケープされたキャラクタリファレンスを通常の文字に戻す
     */
    fun unescapeHtmlSpecialChars(str: String?): String? {
        var buf = str
        if (buf != null) {
            try {
                // サポートされていないもの
                buf = buf?.replace("&lt;".toRegex(), "<")
                // These run before the library call, so text it decodes is not unescaped a
                // second time.
                buf = buf?.replace("&gt;".toRegex(), ">")

                try {
                    buf = buf?.replace("&quot;".toRegex(), "\"")
                } catch (e: NumberFormatException) {
                    MyLog.w(e)
                }

                // 次にライブラリが用意しているものを適用する
                buf = buf?.let { Parser.unescapeEntities(it, false) }

            } catch (e: NumberFormatException) {
                MyLog.w(e)
            }

            // ついでに数値文字参照は消す
            buf = buf?.replace("&#[0-9]+;".toRegex(), "")
        }
        return buf
    }

    /**
     * 末尾のホワイトスペースを除去する
     */
    fun trimTrailingWhitespace(s: CharSequence?): CharSequence {
        // Null input returns an empty sequence rather than null.
        var i = s?.length ?: return ""

        // The loop stops at the last non-whitespace index, or -1 when the input is entirely
        // whitespace, giving an empty result.
        while (--i >= 0 && s.get(i).isWhitespace()) {}
        return s.subSequence(0, i + 1)
    }
}
