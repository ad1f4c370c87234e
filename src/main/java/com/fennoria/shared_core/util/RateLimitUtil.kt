/*
 * Formats rate-limit counts as "remaining/limit", shortening exactly 100000000 and 1000000000;
 * e.g. (100000000, 1000000000) gives "100M/1000M", and (15, 180) gives "15/180".
 */
package com.fennoria.shared_core.util

object RateLimitUtil {
    private fun replaceShortFormat(value: Int): String {
        return when (value) {
            1000000000 -> "1000M"
            100000000 -> "100M"
            else -> value.toString()
        }
    }

    fun formatRemainingWithLimitIn(remaining: Int, limit: Int): String {
        return replaceShortFormat(remaining) + "/" + replaceShortFormat(limit)
    }
}
