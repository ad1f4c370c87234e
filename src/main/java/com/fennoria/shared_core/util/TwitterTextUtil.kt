/*
 * Counts tweet length with twitter-text's Validator, set to a 23-character URL length.
 * getTweetLength2X first rewrites the text so that emoji, and characters outside a short list of
 * code point ranges, become two-character placeholders, then counts the rewritten text.
 * convertTo140RuleCount halves a count that was made by counting half-width characters as one
 * half.
 */
package com.fennoria.shared_core.util

import com.twitter.twittertext.TwitterTextEmojiRegex
import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.MyLog
import com.twitter.twittertext.Validator

object TwitterTextUtil {

    @Suppress("unused")
    fun getTweetLength2X(text: String): Int {
        // 絵文字と全角文字を2でカウントする
        val charStrArray = CodePointUtil.toCodePointArray(text)

        // 絵文字の最初のインデックス -> 文字数の変換マップ
        val emojiMap = createEmojiOffsetToLengthMap(text)
        MyLog.dd("[" + text + "], length[" + text.length + "], emojiMap[" + emojiMap + "]")

        val builder = StringBuilder(charStrArray.size * 2)
        var idx = 0
        // idx walks code points while utf16index tracks the UTF-16 offset, because the emoji map
        // is keyed by regex match offsets in UTF-16 units.
        var utf16index = 0
        while (idx < charStrArray.size) {
            val codePoint = charStrArray[idx]
            if (emojiMap.containsKey(utf16index)) {
                // 絵文字の場合は「E2」を追加
                builder.append("E2")

                // 文字数分サロゲートペアの先頭も含めて次の文字へ
                var length = emojiMap[utf16index]!!
                // An emoji match covering several code points is consumed whole: code points are
                // skipped until their UTF-16 lengths add up to the match length. A match of length
                // 2, for example, skips one surrogate-pair code point.
                utf16index += length
                while (length > 0) {
                    val charCount = Character.charCount(charStrArray[idx])
                    length -= charCount
                    idx++
                }
            } else {
                if (isSingleChar(codePoint)) {
                    builder.appendCodePoint(codePoint)
                } else {
                    // For example, "aあ" is rewritten to "aXY" and counts as 3.
                    builder.append("XY")
                }
                utf16index += Character.charCount(codePoint)
                idx++
            }
        }
        MyLog.dd("[$text] -> [$builder]")

        // 文字列が決まったから系カウント
        val out = builder.toString()
        return getTweetLength(out)
    }

    private fun createEmojiOffsetToLengthMap(text: String): HashMap<Int, Int> {
        val emojiMap = HashMap<Int, Int>()
        val matcher = TwitterTextEmojiRegex.VALID_EMOJI_PATTERN.matcher(text)
        while (matcher.find()) {
            // Keys are match start offsets and values are match lengths, both in UTF-16 units.
            emojiMap[matcher.start()] = matcher.end() - matcher.start()
        }
        return emojiMap
    }

    fun getTweetLength(text: String): Int {
        val counter = Validator()

        // Twitter短縮URL23文字ルールが適用されるようにする
        counter.setShortUrlLength(23)

        return counter.getTweetLength(text)
    }

    private fun isSingleChar(codePoint: Int): Boolean {
        // 以下の範囲を1文字(半角)で計算する
        return (codePoint in 0..0x10ff // 0000 ～ 10FF
                || codePoint in 0x2000..0x200d // 2000 ～ 200D
                || codePoint in 0x2010..0x201f // 2010 ～ 201F
                || codePoint in 0x2032..0x2037 // 2032 ～ 2037
                )
    }

    /**
     * 半角文字は0.5でカウントして返す
     *
     * @param count 半角0.5ルールでカウント済みの個数
     * @return  140文字ルールでカウントした個数
     */
    fun convertTo140RuleCount(count: Int): Int {
        // At or below 280, an odd count rounds down: 279 gives 139. Only above 280 does the half
        // round up.
        val result: Int = count / 2
        return if (count > 280 && count % 2 == 1) {
            // 1/2 の結果「千切れ半角」が「繰り上げ全角」になる
            // カウント値が 281 => 140.5 => 140 のはずが 141 となる
            result + 1
        } else {
            result
        }
    }
}
