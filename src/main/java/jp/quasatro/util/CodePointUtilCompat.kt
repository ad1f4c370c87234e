/*
 * Does the same two jobs as CodePointUtil without nio buffers. Counting tests each code point in a
 * range for a value above 0xFFFF. Conversion decodes surrogate pairs by hand into a list, which is
 * then copied to an IntArray.
 */
package jp.quasatro.util

import java.util.ArrayList

/**
 * codePoints 関係のユーティリティ関数の Compat 版
 */
object CodePointUtilCompat {

    /**
     * サロゲートペア文字の数を数える
     *
     * @param codePoints      codePoint 配列
     * @param startPosition      カウント開始位置
     * @param endPositionPlus1   カウント終了位置+1
     * @return  サロゲートペア文字の数
     */
    fun countSurrogatePairChar(codePoints: IntArray, startPosition: Int, endPositionPlus1: Int): Int {
        // The range guard is the same as in CodePointUtil; any out-of-range input returns 0.
        var count = 0
        if (startPosition >= 0
            && endPositionPlus1 >= 0
            && startPosition != endPositionPlus1
            && startPosition < codePoints.size
            && endPositionPlus1 <= codePoints.size
        ) {
            for (i in startPosition until endPositionPlus1) {
                if (codePoints[i] > 0xffff) {
                    count ++
                }
            }
        }
        return count
    }

    /*
      High Surrogates(D800-DBFF) と Low Surrogates(DC00-DFFF) のみペアで扱う
     */
    fun toCodePointArray(str: String): IntArray {
        // 見えてる文字数(絵文字もコードポイント一つとする)
        val codePoints = ArrayList<Int>()
        var i = 0
        while (i < str.length) {
            // A pair is decoded only when a high surrogate is directly followed by a low one; a
            // lone surrogate is kept as its own char value. Example: 0xD83D, 0xDE00 gives 0x10000
            // + (0x3D shl 10) + 0x200 = 0x1F600.
            if (Character.isHighSurrogate(str[i]) && i + 1 < str.length && Character.isLowSurrogate(str[i + 1])) {
                // addCode
                codePoints.add(65536 + ((str[i].code and 0x03ff) shl 10) + (str[i + 1].code and 0x03ff))
                i += 2 // skip code
            } else {
                codePoints.add(str[i].code)
                i++
            }
        }
        return codePoints.toIntArray()
    }
}
