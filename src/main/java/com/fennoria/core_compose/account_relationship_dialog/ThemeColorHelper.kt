package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.ui.graphics.Color

import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

object ThemeColorHelper {
    /**
     * This method never returns normally. The message is prefix and the three objects concatenated,
     * followed by charCode converted to a single char.
     */
    @JvmStatic
    fun throwIllegalArgument(prefix: String, first: Any?, second: Any?, third: Any?, charCode: Int): Nothing {
        throw IllegalArgumentException(prefix + first + second + third + charCode.toChar())
    }

    /**
     * The theme's body text color value as a Compose color.
     */
    @JvmStatic
    fun bodyTextColor(theme: Theme): Color = theme.bodyTextColor.toColor

    // The callers read the same colour under these names too.
    @JvmStatic
    fun bodyTextColorValue(theme: Theme): Color = bodyTextColor(theme)

    @JvmStatic
    fun textColor(theme: Theme): Color = bodyTextColor(theme)

    @JvmStatic
    fun getBodyTextColorMaxValue(theme: Theme): Color = bodyTextColor(theme)
}
