/*
 * Reads non-negative integers in order from JSON array text with no whitespace, using one cursor,
 * pos, that starts after the opening bracket. Each nextLong reads a run of digits and steps past
 * its comma or bracket, and returns -1 once the text or the array ends.
 */
package com.fennoria.domain

class JSONLongArrayTokenizer(
    private val jsonText: String,
) {
    private var pos = 0

    init {
        pos = if (jsonText.isNotEmpty() && jsonText[pos] == '[') {
            1
        } else {
            // Text that does not start with '[' leaves the cursor at the end, so nextLong returns
            // -1 at once.
            jsonText.length // force to empty
        }
    }

    private fun readLiteral(): String {
        // 数字の並びを受け取り、 , ] が出てくるまでの区間を取り出す
        val start = pos
        while (pos < jsonText.length) {
            val c = jsonText[pos]
            when (c) {
                ',', ']' -> {
                    // The post-increment steps past the delimiter; for [1,23] this yields 1, then
                    // 23, leaving pos at the end.
                    return jsonText.substring(start, pos++)
                }
                in '0'..'9' -> {
                    pos++
                }
                else -> invalidString("String has illegal character: pos[$pos][$jsonText]")
            }
        }
        return jsonText.substring(start)
    }

    @Suppress("SameParameterValue")
    private fun invalidString(message: String): Nothing = error(message)

    private fun readLong(s: String) = s.toLong(10)

    /*
     * 先頭からlongを返す。終端なら-1、流し読みの先頭が不正だった場合は例外
     */
    fun nextLong(): Long {
        // 現在位置の文字によって対応する関数を呼び分け
        if (pos >= jsonText.length) {
            return -1L
        }
        val c = jsonText[pos]
        return when (c) {
            in '0'..'9' -> readLong(readLiteral())
            ']' -> {
                pos = jsonText.length
                return -1L
            }
            else -> invalidString("String has illegal character: pos[$pos][$jsonText]")
        }
    }
}
