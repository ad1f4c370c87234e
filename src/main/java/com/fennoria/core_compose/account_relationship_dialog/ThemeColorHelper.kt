package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.ui.graphics.Color

import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme

object ThemeColorHelper {
    /**
     * This method never returns normally. The message is the concatenation of the three objects
     * followed by i converted to a single char.
     */
    @JvmStatic
    fun throwIllegalArgument(str: String, obj: Any?, obj2: Any?, obj3: Any?, i: Int): Nothing {
        throw IllegalArgumentException(str + obj + obj2 + obj3 + i.toChar())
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
