/*
 * Formats Long and Int values with the default locale's grouping separator, returning values under
 * 1000 as plain digits, while the String extension passes through text that does not parse as a
 * Long.
 */
package jp.quasatro.util

import java.text.NumberFormat

/**
 * カンマ区切り数値文字列の表示
 *
 * e.g. 10,000
 *
 * <1000 の場合はカンマをつけない
 */

fun getToCommaSeparatedString(n: Long): String {
    // Every negative value is under 1000, so -5000 comes back as "-5000" with no separator.
    return if (n < 1000) {
        n.toString()
    } else {
        NumberFormat.getNumberInstance().format(n)
    }
}

fun String.getToCommaSeparatedStringIfLong(): String {
    val n = this.toLongOrNull()
    return if (n != null) {
        getToCommaSeparatedString(n)
    } else {
        this
    }
}

fun getToCommaSeparatedString(n: Int): String {
    return if (n < 1000) {
        n.toString()
    } else {
        NumberFormat.getNumberInstance().format(n)
    }
}
