/*
 * Formats a pair as "remaining/limit", shortening exactly 100,000,000 and 1,000,000,000 to "100M"
 * and "1000M". For example, (5, 100_000_000) gives "5/100M".
 */
package com.fennoria.core.util

object RateLimitUtil {
    private fun replaceShortFormat(value: Int): String {
        return when (value) {
            1000_000_000 -> "1000M"
            100_000_000 -> "100M"
            else -> value.toString()
        }
    }

    fun formatRemainingWithLimitIn(remaining: Int, limit: Int): String {
        return replaceShortFormat(remaining) + "/" + replaceShortFormat(limit)
    }
}
