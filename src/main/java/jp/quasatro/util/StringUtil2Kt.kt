@file:JvmName("StringUtil2Kt")

package jp.quasatro.util

internal fun getHeadingText(s: String?, n: Int): String {
    if (s == null) return ""
    val sLen = s.length
    // n larger than the length is clamped, but a negative n throws.
    return s.substring(0, if (n > sLen) sLen else n)
}

private fun getHeadingTextWithDots(s: String?, n: Int): String {
    if (s == null) return ""
    // The dots are added on top of n, so the result can reach n + 3 characters; "abcdef" with 3
    // gives "abc...".
    if (s.length > n) {
        return s.substring(0, n) + "..."
    } else {
        return s
    }
}

fun String.headingTextWithDots(n: Int): String {
    return getHeadingTextWithDots(this, n)
}
