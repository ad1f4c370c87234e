/*
 * Formats a color's low 24 bits as a lowercase #rrggbb string and drops any higher bits, so
 * 0xFF0A0B0C gives #0a0b0c.
 */
package com.fennoria.core.theme

import com.fennoria.domain.TPColor

object ThemeUtil {
    fun color2text(color: TPColor): String {
        val value = color.value
        val red = value.shr(16).and(0xff).toString(16).padStart(2, '0')
        val green = value.shr(8).and(0xff).toString(16).padStart(2, '0')
        val blue = value.and(0xff).toString(16).padStart(2, '0')
        return "#$red$green$blue"
    }
}
