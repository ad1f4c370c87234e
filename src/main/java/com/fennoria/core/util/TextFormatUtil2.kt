/*
 * Turns nullable Int or Long counts into grouped digit strings, showing null as "0".
 */
package com.fennoria.core.util

object TextFormatUtil2 {
    fun formatCountText(intOrNull: Int?): String {
        return if (intOrNull != null) {
            // The Int is widened to Long, so 1234 becomes "1,234".
            formatNumber(intOrNull.toLong())
        } else {
            "0"
        }
    }

    fun formatCountText(longOrNull: Long?): String {
        return if (longOrNull != null) {
            formatNumber(longOrNull.toLong())
        } else {
            "0"
        }
    }
}
