/*
 * Converts a TPColor's value to a six-digit lowercase hex RGB string and drops alpha; for example,
 * 0xFF12AB34 gives "12ab34".
 */
package com.fennoria.core.util

import com.fennoria.domain.TPColor

object TPColorUtil {
    fun TPColor.hex(): String {
        val r = (value shr 16) and 0xFF
        val g = (value shr 8) and 0xFF
        val b = (value shr 0) and 0xFF
        return String.formatCompat("%02x%02x%02x", r, g, b)
    }
}
