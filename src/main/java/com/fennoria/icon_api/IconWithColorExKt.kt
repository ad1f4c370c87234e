/*
 * Turns an IconWithColor into a square IconicFontDrawable. The IconSize overloads convert dips to
 * pixels and call the pixel overloads. The WithBounds variants build the same drawable and also
 * set its bounds, for drawing it directly instead of through a view.
 */
@file:JvmName("IconWithColorExKt")

package com.fennoria.icon_api

import android.content.Context
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.atermenji.android.iconicdroid.IconicFontDrawable
import jp.quasatro.util.TkUtil

fun IconWithColor.toDrawable(
    context: Context,
    sizeDip: IconSize = IconSize.DEFAULT_DIP
): IconicFontDrawable {
    val pixel = sizeDip.toPixel(context)
    return toDrawable(context, pixel)
}

fun IconWithColor.toDrawableWithBounds(
    context: Context,
    sizeDip: IconSize = IconSize.DEFAULT_DIP
): IconicFontDrawable {
    val pixel = sizeDip.toPixel(context)
    return toDrawableWithBounds(context, pixel)
}

fun IconWithColor.toDrawable(
    context: Context,
    pixel: Int
): IconicFontDrawable {
    // Keeps the receiver, because inside apply the name this refers to the drawable.
    val icon = this
    val drawable = IconicFontDrawable(context).apply {
        setIcon(icon.icon)
        setIconColor(icon.color.value)
        setIntrinsicHeight(pixel)
        setIntrinsicWidth(pixel)

        setIconPadding(TkUtil.dipToPixel(context, 4))
    }
    return drawable
}

fun IconWithColor.toDrawableWithBounds(
    context: Context,
    pixel: Int
): IconicFontDrawable {
    val drawable = toDrawable(context, pixel).apply {
        // For a pixel value of 48, the bounds become the 48 by 48 rectangle at the origin,
        // matching the intrinsic size.
        setBounds(0, 0, pixel, pixel)
    }
    return drawable
}
