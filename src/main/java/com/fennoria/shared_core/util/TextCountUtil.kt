/*
 * Rewrites text so that its plain length follows Twitter-style weighted counting. Each emoji match
 * becomes the two characters "E2", each code point not judged single becomes "XY", and every other
 * code point is copied. Emoji are found with twitter-text's VALID_EMOJI_PATTERN and keyed by their
 * UTF-16 start offset. The walk advances over code points while keeping that char offset in step,
 * so both indexings line up.
 */
package com.fennoria.shared_core.util

import com.twitter.twittertext.TwitterTextEmojiRegex
import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.MyLog

object TextCountUtil {

    /**
     * 指定テキストをTwitterと同等の文字数カウントルールの文字数に変換する。
     *
     * @param text 変換する元テキスト
     * @return 変換後の文字列
     */
    fun convertToFake2XText(text: String): String {
        val codePointArray = CodePointUtil.toCodePointArray(text)
        val emojiOffsetCodePointMap = createEmojiOffsetToLengthMap(text)
        MyLog.dd("[$text], length[${text.length}], emojiMap[$emojiOffsetCodePointMap]")

        val sb = StringBuilder(codePointArray.size * 2)
        var i = 0
        var offset = 0
        while (i < codePointArray.size) {
            val codePoint = codePointArray[i]

            // The offset counts UTF-16 chars while i counts code points. A map key only matches
            // when an emoji starts on a code point boundary.
            if (emojiOffsetCodePointMap.containsKey(offset)) {
                // Emojiの文字数は"E2"に変換
                sb.append("E2")

                // 参照中のEmojiがcodePointの合成に1個以上を必要とするかもしれないので offset を指定文だけ加算する
                var emojiLen = emojiOffsetCodePointMap[offset]!!
                offset += emojiLen

                // 他のcodePoint分は読み飛ばさせる
                while (0 < emojiLen) {
                    emojiLen -= Character.charCount(codePointArray[i])
                    i++
                }
                continue
            }

            // Emoji以外の文字は合成文字ひとつでない場合は"XY"に変換する
            if (isSingleChar(codePoint)) {
                sb.appendCodePoint(codePoint)
            } else {
                sb.append("XY")
            }

            // 次のcodePointへ
            offset += Character.charCount(codePoint)
            i++
        }
        MyLog.dd("[$text] -> [$sb]")

        return sb.toString()
    }

    /**
     * 指定テキスト中のEmojiを示す文字列をpositionを Keyとして、Emoji文字の長さをValueとするMapに格納する。
     *
     * @param srcStatus 調査対象のテキスト
     * @return start をKey、Emoji文字のlengthをvalue とする Map
     */
    private fun createEmojiOffsetToLengthMap(srcStatus: String): HashMap<Int, Int> {
        // 返却取得
        val result = HashMap<Int, Int>()
        val matcher = TwitterTextEmojiRegex.VALID_EMOJI_PATTERN.matcher(srcStatus)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            result[start] = end - start
        }
        return result
    }

    /**
     * 単一文字か
     */
    private fun isSingleChar(codePoint: Int): Boolean {
        // Code points below 0x1100 always count as single. Above that, only three punctuation
        // ranges do: U+2014 is copied as is, while U+3042 becomes "XY".
        var result = true

        // 0x00～0x10ff はサロゲートペアなしで1文字
        if (codePoint < 0 || codePoint >= 0x1100) {

            // 0x2000-0x200D/0x2010-0x201F/0x2032-0x2037 は1文字
            if (!(
                    (0x2000 <= codePoint && codePoint < 0x200e) ||
                        (0x2010 <= codePoint && codePoint < 0x2020) ||
                        (0x2032 <= codePoint && codePoint < 0x2038)
                    )
            ) {
                result = false
            }
        }
        return result
    }
}
