/*
 * Builds a list row background that uses the theme's selection colour when the view is selected or
 * focused, and otherwise the given colour, either as a flat fill or as a top-to-bottom gradient
 * whose bottom colour comes from the core helper.
 */
package com.fennoria.ui_core.ui.adapter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.core.ui.adapter.BackgroundDrawableHelper as BackgroundDrawableHelper2

object BackgroundDrawableHelper {
    fun createStateListDrawable(color: TPColor, shadow: Int): StateListDrawable? {
        val drawable = StateListDrawable()

        // 選択候補
        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            ColorDrawable(Theme.BG_COLOR_FOR_SELECTION.value)
        )

        // フォーカス時
        drawable.addState(
            intArrayOf(android.R.attr.state_focused),
            ColorDrawable(Theme.BG_COLOR_FOR_SELECTION.value)
        )

        // A shadow of 0 or 256 gives a flat fill, and any other value gives a gradient.
        // StateListDrawable uses the first state set that matches, so this empty default state
        // must be added last.
        if (shadow == 0 || shadow == 256) {
            // シャドウなしのとき
            drawable.addState(intArrayOf(), ColorDrawable(color.value))
        } else {
            val colors = intArrayOf(
                color.value,
                BackgroundDrawableHelper2.makeBottomGradColor(color, shadow)
            )
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            drawable.addState(intArrayOf(), gradientDrawable)
        }
        return drawable
    }
}
