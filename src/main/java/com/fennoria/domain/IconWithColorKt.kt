/*
 * Lets any Icon be wrapped with a color directly, with TPColor.ICON_DEFAULT_COLOR as the default.
 */
@file:JvmName("IconWithColorKt")

package com.fennoria.domain

import com.atermenji.android.iconicdroid.icon.Icon

fun Icon.withColor(color: TPColor = TPColor.ICON_DEFAULT_COLOR): IconWithColor {
    return IconWithColor(this, color)
}
