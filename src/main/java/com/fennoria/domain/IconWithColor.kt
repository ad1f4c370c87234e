/*
 * Pairs an icon with the color to draw it in; withColor and defaultColor build new instances and
 * leave this one unchanged.
 */
package com.fennoria.domain

import com.atermenji.android.iconicdroid.icon.Icon

data class IconWithColor(val icon: Icon, val color: TPColor = TPColor.ICON_DEFAULT_COLOR) {
    fun withColor(color: TPColor = TPColor.ICON_DEFAULT_COLOR): IconWithColor {
        return IconWithColor(icon, color)
    }

    fun defaultColor(): IconWithColor {
        return withColor(TPColor.ICON_DEFAULT_COLOR)
    }
}
