/*
 * A single menu row made by the builder. Each setter returns the same IconItem so calls can be
 * chained. It sets the background, the left icon (from a URL, with rounding, size and a favicon
 * base), a smaller sub-icon on that left icon, a colour label on the left, and a clickable icon on
 * the right.
 */
package com.fennoria.icon_api

import android.graphics.drawable.Drawable
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

interface IconItem {
    val iconId: Int
    val iconDrawable: Drawable?

    fun setBackgroundColor(color: TPColor): IconItem
    fun setLeftIconUrl(iconUrl: String?): IconItem
    fun setLeftIconRounded(rounded: Boolean): IconItem
    fun setFaviconBaseUrl(hostAndPort: String): IconItem
    fun setLeftIconSizeDip(sizeDip: IconSize): IconItem
    val leftIconSizeDip: IconSize
    fun setLeftSubIconUrl(iconUrl: String?, rightRatio: Float, verticalGravity: Int): IconItem
    fun setLeftSubIconDrawable(drawable: Drawable?, rightRatio: Float, verticalGravity: Int): IconItem
    fun setBackgroundDrawable(drawable: Drawable):  IconItem

    fun setLeftColorLabel(color: TPColor): IconItem


    fun setRightIcon(
        iconWithColor: IconWithColor,
        onClickAction: () -> Unit
    ): IconItem

    /**
     * The default icon is the small right chevron, so a caller can pass only the click action as a
     * trailing lambda.
     */
    fun setRightIcon(
        icon: Icon = EntypoIcon.CHEVRON_SMALL_RIGHT,
        onClickAction: () -> Unit
    ): IconItem
}
