/*
 * Extension functions that build an icon drawable, optionally combined with a Twitter sub-icon
 * through SubIconDrawable.
 */
package com.fennoria.shared_core.ui

import android.content.Context
import android.graphics.drawable.Drawable

import com.fennoria.domain.EditionType
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.TPConfig

fun IconWithColor.withSubIconDrawable(context: Context, subIcon: IconWithColor, sizeDip: IconSize = IconSize.DEFAULT_DIP): Drawable {
    // The main icon and the sub-icon are both converted at this same pixel size before being
    // combined.
    val sizePixel = sizeDip.toPixel(context)
    val mainDrawable = this.toDrawableWithBounds(context, sizePixel)
    val subDrawable = subIcon.toDrawableWithBounds(context, sizePixel)
    return SubIconDrawable(mainDrawable, subDrawable)
}

fun IconWithColor.withTwitterIcon(context: Context): Drawable {
    return this.withSubIconDrawable(context, TPIcons.twitter)
}

/**
 * Adds the Twitter sub-icon when the edition flag is set or the config option
 * useOfficialAppForTweetOperation is on. Otherwise it returns the plain icon at the default
 * bounds.
 */
fun IconWithColor.withTwitterIconIfついぺんリサーチ(
    context: Context,
    editionType: EditionType
): Drawable {
    return if (editionType.isついぺんリサーチ || TPConfig.useOfficialAppForTweetOperation.value) {
        this.withTwitterIcon(context)
    } else {
        this.toDrawableWithBounds(context)
    }
}
