package jp.quasatro.util

/**
 * GraphemeClusterUtil のヘルパークラス
 */
internal object GraphemeClusterHelper {
    fun isCombiningMark(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        // A code point counts as combining if it is a nonspacing, spacing or enclosing mark.
        return type == Character.NON_SPACING_MARK.toInt() ||  // 典型的な結合文字
            type == Character.COMBINING_SPACING_MARK.toInt() || // 幅を持つ結合文字
            type == Character.ENCLOSING_MARK.toInt() // 囲みマークも追加
    }

    /**
     * コードポイント配列の一部を String に変換する
     *
     * @param codePoints コードポイント配列
     * @param startIndex 開始位置（含む）
     * @param endIndex 終了位置（含まない）
     * @return String
     */
    fun codePointsToString(codePoints: IntArray, startIndex: Int, endIndex: Int): String {
        // Indexes are not checked, so they must lie within the array and start must be no greater
        // than end; start equal to end gives an empty string.
        val sb = StringBuilder()

        for (i in startIndex until endIndex) {
            sb.appendCodePoint(codePoints[i])
        }
        return sb.toString()
    }
}
