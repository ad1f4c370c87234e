/*
 * Converts a UTF-8 byte offset into a UTF-16 char index by walking the text's code points and
 * adding up their encoded sizes.
 */
package com.fennoria.core_bsky.util

import jp.quasatro.util.CodePointUtil

/**
 * UTF8でのバイト単位の位置(index)を文字単位の位置(index)に変換するためのユーティリティクラス。
 *
 * ※例えばUTF16での4バイト文字など、UTF8でのバイト単位の位置は、符号化ポイント数(code point)とは一致しない
 */
class ByteStringCounter(text: String) {
    private val codePoints = CodePointUtil.toCodePointArray(text)

    private fun charFromCodePoint(codePoint: Int): String {
        return if (codePoint <= 0xFFFF) {
            codePoint.toChar().toString()
        } else {
            val hi = ((codePoint - 0x10000).shr(10)) + 0xD800
            val lo = ((codePoint - 0x10000) and 0x3FF) + 0xDC00
            "${hi.toChar()}${lo.toChar()}"
        }
    }

    /**
     * Counts whole code points only. For "aé😀" (1, 2 and 4 bytes), byte 3 gives 2, byte 5 stops
     * inside the emoji and also gives 2, and byte 7 gives 4 because the emoji takes two chars.
     */
    fun indexFromByte(byteIndex: Int): Int {
        var i = 0
        var target = 0
        for (cp in codePoints) {
            if (i >= byteIndex) break
            val b = charFromCodePoint(cp).encodeToByteArray().size
            if (i + b <= byteIndex) {
                target += if (cp > 0xFFFF) 2 else 1
            } else {
                break // oversize
            }
            i += b
        }
        return target
    }

}
