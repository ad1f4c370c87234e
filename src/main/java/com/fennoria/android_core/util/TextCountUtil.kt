/*
 * Rewrites text so that the UTF-16 length of the result equals a weighted character count. Each
 * emoji matched by the twitter-text emoji pattern becomes "E2", and each code point outside a few
 * low ranges becomes "XY", so each counts as two. Code points inside those ranges are copied as
 * they are and count as one. convertToFake2XText first maps the start offset of each emoji to its
 * length, then walks the code points while keeping the offset needed to look up that map.
 */
package com.fennoria.android_core.util

import com.twitter.twittertext.TwitterTextEmojiRegex
import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.MyLog
import java.util.HashMap

object TextCountUtil {
    fun convertToFake2XText(originalText: String): String {
        val codePoints: IntArray = CodePointUtil.toCodePointArray(originalText)

        val emojiMap: HashMap<Int, Int> = createEmojiOffsetToLengthMap(originalText)
        MyLog.dd("[$originalText], length[${originalText.length}], emojiMap[${emojiMap}]")

        // 変換テキスト構築
        val builder = StringBuilder(codePoints.size * 2)
        // offset counts UTF-16 units, because the emoji map's keys come from Matcher positions on
        // the String. index counts entries in codePoints.
        var offset = 0
        var index = 0
        while (index < codePoints.size) {
            val codePoint = codePoints[index]

            if (emojiMap.containsKey(offset)) {
                // この絵文字はまるっと1文字として数える
                builder.append("E2")
                val emojiLength = emojiMap[offset]!!
                offset += emojiLength

                // index を絵文字の長さ分進める
                var myLength = emojiLength
                // An emoji match can span several code points, for example a sequence joined by
                // U+200D. This loop takes code points until their UTF-16 units cover the matched
                // length, so a single surrogate-pair emoji of length 2 moves index by 1.
                while (myLength > 0) {
                    myLength -= Character.charCount(codePoints[index])
                    ++index
                }
            } else {
                if (isSingleChar(codePoint)) {
                    // 欧文など1文字だけで1文字になる
                    builder.appendCodePoint(codePoint)
                } else {
                    // この文字はまるっと2文字として数える
                    builder.append("XY")
                }
                // Moving offset by charCount keeps it in step with the map, because a
                // supplementary code point adds 2.
                offset += Character.charCount(codePoint)
                ++index
            }
        }
        MyLog.dd("[$originalText] -> [$builder]")
        return builder.toString()
    }

    private fun createEmojiOffsetToLengthMap(originalText: String): HashMap<Int, Int> {
        val emojiOffsetToLength = HashMap<Int, Int>()
        val matcher = TwitterTextEmojiRegex.VALID_EMOJI_PATTERN.matcher(originalText)
        while (matcher.find()) {
            // emoji にマッチした
            val offset = matcher.start()
            val length = matcher.end() - offset
            emojiOffsetToLength[offset] = length
        }
        return emojiOffsetToLength
    }

    /**
     * 1文字としてカウントする入力cpが英字などかを判定する。
     *
     *
     * 例:
     * a ... true
     * あ ... false
     * 絵文字 ... false
     *
     * @param ch 入力文字
     * @return 入力文字が1文字としてカウントする英字ならtrue
     */
    private fun isSingleChar(ch: Int): Boolean {
        // 以下の範囲を1文字として数える
        //   0-4351, 8192-8205, 8208-8223, 8242-8247
        return isSingleChar1_4351(ch)
                || isSingleChar8192_8205(ch)
                || isSingleChar8208_8223(ch)
                || isSingleChar8242_8247(ch)
    }

    /**
     * \u0000-\u10FF
     */
    private fun isSingleChar1_4351(ch: Int): Boolean {
        return ch in 0..0x10FF
    }

    /**
     * \u2000-\u200D
     */
    private fun isSingleChar8192_8205(ch: Int): Boolean {
        return ch in 0x2000..0x200D
    }

    /**
     * \u2010-\u201F
     */
    private fun isSingleChar8208_8223(ch: Int): Boolean {
        return ch in 0x2010..0x201F
    }

    /**
     * \u2032-\u2037
     */
    private fun isSingleChar8242_8247(ch: Int): Boolean {
        return ch in 0x2032..0x2037
    }
}
