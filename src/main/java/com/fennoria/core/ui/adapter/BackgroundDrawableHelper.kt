/*
 * Builds list-row background drawables: a StateListDrawable that shows the theme's selection color
 * while selected or focused, and otherwise either a flat background or a top-to-bottom gradient.
 * The gradient's bottom color is the background with one integer added to each RGB channel.
 * resolveLeftColorLabelColor supplies that integer from the user's label color, or a faint tint
 * chosen by theme when no label color is set.
 */
package com.fennoria.core.ui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme

object BackgroundDrawableHelper {
    fun createStateListDrawable(bgColor: TPColor, leftColorLabelColor: Int): StateListDrawable {
        val stateDrawable = StateListDrawable()
        // StateListDrawable uses the first state set that matches, so the selected and focused
        // entries must be added before the catch-all entry below.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(Theme.BG_COLOR_FOR_SELECTION.value))
        stateDrawable.addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(Theme.BG_COLOR_FOR_SELECTION.value))
        // 256 and 0 mean "no gradation"
        if (leftColorLabelColor == 256 || leftColorLabelColor == Color.TRANSPARENT) {
            // An empty state array matches every state, so it is the default and must come last.
            stateDrawable.addState(intArrayOf(), ColorDrawable(bgColor.value))
        } else {
            val orientation = GradientDrawable.Orientation.TOP_BOTTOM
            val gradientColors = intArrayOf(bgColor.value, makeBottomGradColor(bgColor, leftColorLabelColor))
            stateDrawable.addState(
                intArrayOf(),
                GradientDrawable(orientation, gradientColors)
            )
        }
        return stateDrawable
    }

    /**
     * Adds the same delta to red, green and blue and clamps each to 0..255, dropping alpha: red
     * 100 with delta 20 gives 120, and red 30 with delta -50 gives 0.
     */
    fun makeBottomGradColor(color: TPColor, deltaColor: Int): Int {
        val r = Color.red(color.value)
        val g = Color.green(color.value)
        val b = Color.blue(color.value)
        return Color.rgb(
            (r + deltaColor).coerceIn(0, 255),
            (g + deltaColor).coerceIn(0, 255),
            (b + deltaColor).coerceIn(0, 255)
        )
    }

    fun resolveLeftColorLabelColor(
        userColor: TPColor,
        theme: Theme
    ): Int {
        return if (userColor == TPColor.LABEL_COLOR_NONE) {
            if (theme.isLightTheme()) {
                Color.argb(8, 0, 0, 0)
            } else {
                Color.argb(8, 255, 255, 255)
            }
        } else {
            userColor.value
        }
    }
}
