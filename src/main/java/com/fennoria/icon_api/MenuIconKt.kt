/*
 * Gives Java callers factory functions named like the MenuIcon class, so Kotlin code can write
 * MenuIcon(...) as though it were a constructor. The argument types decide which variant is built.
 */
@file:JvmName("MenuIconKt")

package com.fennoria.icon_api

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import jp.quasatro.util.ImageUtil
import com.atermenji.android.iconicdroid.icon.Icon

/**
 * Scales the resource drawable into a centered bitmap of size.value dip.
 */
fun MenuIcon(resId: Int, size: IconSize, resources: Resources): MenuIcon {
    // The resource is loaded and scaled right away with a null theme, so the result is a finished
    // DrawableIcon and not a deferred resource reference.
    val drawable = resources.getDrawable(resId, null)
    return MenuIcon(
        ImageUtil.centeredBitmapDrawable(
            resources = resources,
            base = drawable,
            dipSize = size.value
        )
    )
}

/**
 * Omitted color and size fall back to the icon default color and the default dip size.
 */
fun MenuIcon(icon: Icon, color: TPColor = TPColor.ICON_DEFAULT_COLOR, size: IconSize = IconSize.DEFAULT_DIP): MenuIcon {
    return MenuIcon.IconColorSizeIcon(icon, color, size)
}

fun MenuIcon(iconWithColor: IconWithColor, size: IconSize = IconSize.DEFAULT_DIP): MenuIcon {
    return MenuIcon.IconWithColorIcon(iconWithColor, size)
}

/**
 * Only stores the URL, the rounding flag and the size in an IconUrl. Nothing is fetched here.
 */
fun MenuIcon(url: String, rounded: Boolean = false, iconSizeDip: IconSize = IconSize.DEFAULT_DIP): MenuIcon {
    return MenuIcon.IconUrl(url, rounded, iconSizeDip)
}

fun MenuIcon(drawable: Drawable?): MenuIcon {
    return MenuIcon.DrawableIcon(drawable)
}
