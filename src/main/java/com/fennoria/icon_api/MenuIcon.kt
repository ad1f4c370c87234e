/*
 * Describes a menu icon in one of four forms, each turning itself into a Drawable through
 * toDrawable(context), which may give null. All forms share optional sub-icon settings (a URL or a
 * drawable, a size rate and a background color) that are set only through the chaining subIcon
 * overloads. Because these settings live in the sealed base class and not in the data class
 * constructors, they take no part in equals, hashCode or toString. A copy() starts over with the
 * default settings.
 */
package com.fennoria.icon_api

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.atermenji.android.iconicdroid.icon.Icon

sealed class MenuIcon {
    var subIconUrl: String? = null
        private set
    var subIconDrawable: Drawable? = null
        private set
    /**
     * Starts at 0.4, the same default the subIcon overloads pass, so a call that omits the rate
     * leaves an unset icon's value unchanged.
     */
    var subIconRate = 0.4f
        private set
    /**
     * Zero matches Color.TRANSPARENT, the default both subIcon overloads use.
     */
    var subIconBackgroundColor: Int = 0
        private set

    data class IconUrl(
        val url: String,
        val rounded: Boolean,
        val iconSizeDip: IconSize
    ) : MenuIcon() {

        override fun toDrawable(context: Context): Drawable? {
            return null
        }
    }

    data class IconColorSizeIcon(
        val icon: Icon, val color: TPColor, val iconSizeDip: IconSize
    ) : MenuIcon() {

        override fun toDrawable(context: Context): Drawable? {
            // Builds a new IconWithColor on every call, so each call creates a fresh drawable from
            // the same icon, color and size.
            return IconWithColor(icon, color).toDrawable(context, iconSizeDip)
        }
    }

    data class IconWithColorIcon(val iconWithColor: IconWithColor, val iconSizeDip: IconSize) : MenuIcon() {

        override fun toDrawable(context: Context): Drawable? {
            return iconWithColor.toDrawable(context, iconSizeDip)
        }
    }

    data class DrawableIcon(val drawable: Drawable?) : MenuIcon() {

        override fun toDrawable(context: Context): Drawable? {
            return drawable
        }
    }

    /**
     * Sets only the URL and never clears subIconDrawable, so a URL and a drawable can both be set.
     * Omitted arguments reset the rate and color to their defaults and do not keep earlier values.
     */
    fun subIcon(
        subIconUrl: String?,
        subIconRate: Float = 0.4f,
        subIconBackgroundColor: Int = android.graphics.Color.TRANSPARENT
    ): MenuIcon {
        this.subIconUrl = subIconUrl
        this.subIconRate = subIconRate
        this.subIconBackgroundColor = subIconBackgroundColor
        return this
    }

    fun subIcon(
        subIconDrawable: Drawable?,
        subIconRate: Float = 0.4f,
        subIconBackgroundColor: Int = android.graphics.Color.TRANSPARENT
    ): MenuIcon {
        // Sets only the drawable and leaves any earlier subIconUrl in place.
        this.subIconDrawable = subIconDrawable
        this.subIconRate = subIconRate
        this.subIconBackgroundColor = subIconBackgroundColor
        return this
    }

    abstract fun toDrawable(context: Context): Drawable?
}
