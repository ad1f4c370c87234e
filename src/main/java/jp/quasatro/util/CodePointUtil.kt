/*
 * Converts a String into an array of Unicode code points using java.nio buffers, and counts how
 * many code points in a range of such an array need two UTF-16 chars.
 */
package jp.quasatro.util

import java.nio.Buffer
import java.nio.CharBuffer
import java.nio.IntBuffer

/**
 * codePoints 関係のユーティリティ関数
 */
object CodePointUtil {

    /**
     * サロゲートペア文字の数を数える
     *
     * @param codePoints      codePoint 配列
     * @param startIndex      カウント開始位置
     * @param endIndexPlus1   カウント終了位置+1
     * @return  サロゲートペア文字の数
     */
    fun countSurrogatePairChar(codePoints: IntArray, startIndex: Int, endIndexPlus1: Int): Int {
        // Invalid, empty or out-of-bounds ranges give 0 instead of throwing. Example: for [0x41,
        // 0x1F600, 0x42] over 0 until 3, charCount - 1 adds 0, 1 and 0, giving 1.
        var count = 0
        if (startIndex >= 0
            && endIndexPlus1 >= 0
            && startIndex != endIndexPlus1
            && startIndex < codePoints.size
            && endIndexPlus1 <= codePoints.size
        ) {
            for (i in startIndex until endIndexPlus1) {
                count += Character.charCount(codePoints[i]) - 1
            }
        }
        return count
    }

    fun toCodePointArray(str: String): IntArray {
        val charBuffer = CharBuffer.wrap(str)
        // An unpaired surrogate counts as one code point, so the loop below fills the buffer
        // exactly to this capacity.
        val capacity = Character.codePointCount(charBuffer, 0, charBuffer.capacity())
        val cps = IntBuffer.allocate(capacity)

        while (charBuffer.remaining() > 0) {
            // A CharBuffer read as a CharSequence is indexed from its current position, so index 0
            // is the next unread char; the position then advances by 1 or 2 chars.
            val codePoint = Character.codePointAt(charBuffer, 0)
            cps.put(codePoint)
            (charBuffer as Buffer).position(charBuffer.position() + Character.charCount(codePoint))
        }

        // Returns the backing array, whose length equals the code point count.
        return cps.array()
    }
}
