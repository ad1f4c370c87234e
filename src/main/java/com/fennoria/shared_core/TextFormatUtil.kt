/*
 * Formats nullable counts with locale grouping separators, so 1234567 gives 1,234,567 in an
 * English locale and null gives "0".
 */
package com.fennoria.shared_core

import java.text.DecimalFormat

object TextFormatUtil {
    fun formatCountText(integer: Int?): CharSequence {
        return integer?.let {
            val format = DecimalFormat("#,###")
            return format.format(integer.toLong())
        } ?: "0"
    }

    fun formatCountText(long: Long?): CharSequence {
        return long?.let {
            val format = DecimalFormat("#,###")
            return format.format(long)
        } ?: "0"
    }
}
