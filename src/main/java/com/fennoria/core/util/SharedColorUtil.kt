/*
 * Multiplies the red, green and blue channels of an ARGB int by degree and keeps alpha unchanged.
 */
package com.fennoria.core.util

object SharedColorUtil {
    /**
     * 色を暗くする
     */
    fun darkenColor(originalColor: Int, degree: Float): Int {
        val alpha = originalColor shr 24 and 0xFF
        var red = originalColor shr 16 and 0xFF
        var green = originalColor shr 8 and 0xFF
        var blue = originalColor shr 0 and 0xFF

        // Example: red 200 with degree 0.5 becomes 100; with degree 1.5 it becomes 300 and clamps
        // to 255.
        red = (red.toFloat() * degree).run { if (this > 0xFF) 0xFF else toInt() }
        green = (green.toFloat() * degree).run { if (this > 0xFF) 0xFF else toInt() }
        blue = (blue.toFloat() * degree).run { if (this > 0xFF) 0xFF else toInt() }

        return (alpha shl 24) + (red shl 16) + (green shl 8) + blue
    }
}
