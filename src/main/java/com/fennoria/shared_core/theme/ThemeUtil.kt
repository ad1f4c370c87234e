/*
 * Formats a color as lowercase "#rrggbb", dropping the alpha byte. For example, 0xFF1A2B3C becomes
 * "#1a2b3c".
 */
package com.fennoria.shared_core.theme

import com.fennoria.domain.TPColor

object ThemeUtil {
    fun color2text(color: TPColor): String {
        // 色表現を #RRGGBB にして返す
        val color1 =
            color.value and 0xff0000 shr 16
        val color2 = color.value and 0x00ff00 shr 8
        val color3 = color.value and 0x0000ff
        return String.format("#%02x%02x%02x", color1, color2, color3)
    }
}
