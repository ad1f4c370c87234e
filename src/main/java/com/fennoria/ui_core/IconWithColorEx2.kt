/*
 * Extension functions that turn an IconWithColor into a Drawable. A second icon can be layered on
 * through SubIconDrawable, such as the Twitter or X menu icon, depending on edition and
 * configuration.
 */
package com.fennoria.ui_core

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.twitterOrXMenuIcon
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Edition
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.ui_core.ui.SubIconDrawable

fun IconWithColor.withSubIconDrawable(
    context: Context,
    iconWithColorSub: IconWithColor,
    size: IconSize = IconSize.DEFAULT_DIP,
): Drawable {
    // Both icons are drawn at the same pixel size, converted from the density-independent size.
    val sizePx = size.toPixel(context)
    return SubIconDrawable(
        this.toDrawableWithBounds(context, sizePx),
        iconWithColorSub.toDrawableWithBounds(context, sizePx)
    )
}

fun IconWithColor.withTwitterIcon(context: Context): Drawable {
    val originalDrawable = this.toDrawableWithBounds(context, IconSize.DEFAULT_DIP)

    val twitterIconDrawable = TPIcons.twitterOrXMenuIcon(context.resources).toDrawable(context)

    // If the Twitter icon cannot be produced, the plain icon is returned without a sub icon.
    return if (twitterIconDrawable != null) {
        SubIconDrawable(originalDrawable, twitterIconDrawable)
    } else {
        originalDrawable
    }
}

@Suppress("LocalVariableName")
fun IconWithColor.withTwitterIconIfついぺんリサーチ(
    context: Context,
    edition: Edition,
): Drawable {
    // True for the ついぺんリサーチ edition, or when the official app is set to be used for tweet
    // operations.
    val TwitterOfficialAppEnabled_like = edition.isついぺんリサーチ ||
        TPConfig2.useOfficialAppForTweetOperation.value
    return if (TwitterOfficialAppEnabled_like) {
        // ついぺんリサーチやツイッターアプリが有効になっているならツイッターアイコンをつける
        withTwitterIcon(context)
    } else {
        toDrawableWithBounds(context)
    }
}
