/*
 * Scales a packed ARGB color's channels to make lighter or darker shades.
 */
package com.fennoria.shared_core.util

object SharedColorUtil {
    // RGB各成分に fraction を掛ける(255で頭打ち)。アルファはそのまま
    fun darkenColor(color: Int, fraction: Float): Int {
        val red = ((color shr 16) and 0xff) * fraction
        val green = ((color shr 8) and 0xff) * fraction
        val blue = (color and 0xff) * fraction
        val alpha = (color shr 24) and 0xff
        // E.g. 0x80FF8040 at 1.2: red 306 caps at 255, green 153.6 becomes 153, blue 76.8 becomes
        // 76, and alpha is kept, giving 0x80FF994C.
        return (alpha shl 24) +
            ((if (red > 255f) 255 else red.toInt()) shl 16) +
            ((if (green > 255f) 255 else green.toInt()) shl 8) +
            (if (blue > 255f) 255 else blue.toInt())
    }
}
