/*
 * Computes colors for account gradients and readable text. Gradient pairs come from darkenColor
 * with theme-dependent factors. isDarkColor applies a luminance threshold, and
 * getTextColorOfBackgroundColor uses it to choose light or dark grey text.
 */
package com.fennoria.ui_core.util

import com.fennoria.core.util.SharedColorUtil
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme

object SharedResourceUtil2 {
    /**
     * The result always has two entries, and a null color repeats the flat shade. The theme is a
     * parameter here, whereas getRightSideGradientColor reads Theme.currentTheme.
     */
    fun createAccountGradientColors(
        color: Int?,
        theme: Theme,
    ): List<Int> {
        return if (color != null) {
            val rightSideColor =
                if (theme.isLightTheme) {
                    SharedColorUtil.darkenColor(color, 1.2.toFloat())
                } else {
                    SharedColorUtil.darkenColor(color, 0.8.toFloat())
                }
            listOf(color, rightSideColor)
        } else {
            val argbColor =
                if (theme.isLightTheme) {
                    TPColor.COLOR_WHITE_E0.value
                } else {
                    TPColor.COLOR_BLACK_30.value
                }
            listOf(argbColor, argbColor)
        }
    }

    fun getRightSideGradientColor(color: Int): Int {
        return if (Theme.currentTheme.isLightTheme) {
            SharedColorUtil.darkenColor(color, 1.4.toFloat())
        } else {
            SharedColorUtil.darkenColor(color, 0.6.toFloat())
        }
    }

    fun getTextColor(isDarkColor: Boolean): Int {
        return if (isDarkColor) {
            TPColor.MD_GREY_200
        } else {
            TPColor.MD_GREY_900
        }.value
    }

    /**
     * Takes a weighted sum of the RGB bytes and ignores alpha. For example, pure red 0xFFFF0000
     * gives 0.2126 × 255 ≈ 54, which is dark. Pure green gives 0.7152 × 255 ≈ 182, which is not.
     */
    fun isDarkColor(color: Int): Boolean {
        val brightness =
            0.2126 * (color shr 16 and 0xff) + 0.7152 * (color shr 8 and 0xff) + 0.0722 * (color and 0xff)
        return (brightness.toInt() < 160)
    }

    fun getTextColorOfBackgroundColor(backgroundColor: Int): Int {
        return getTextColor(isDarkColor = isDarkColor(backgroundColor))
    }
}
