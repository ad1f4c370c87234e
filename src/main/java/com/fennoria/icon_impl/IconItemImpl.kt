/*
 * Holds the display settings for one selectable list item: label text, a left icon given as a
 * resource id, drawable or URL, an optional sub icon, colour label, background, and a right icon
 * with its own click action. Each setter stores its value and returns the same object, so calls
 * can be chained. Nothing here draws the item.
 */
package com.fennoria.icon_impl

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconItem

import com.atermenji.android.iconicdroid.icon.Icon

/**
 * Most setters return IconItemImpl rather than IconItem, so a chain can continue into
 * implementation-only calls such as setDrawable.
 */
internal class IconItemImpl : IconItem {
    override var iconDrawable: Drawable? = null
    override val iconId: Int
    override var leftIconSizeDip: IconSize = IconSize.DEFAULT_DIP
    var faviconLoadBaseUrl: String? = null
    var leftIconUrl: String? = null
    var leftIconRounded: Boolean = false
    var leftColorLabel : TPColor = TPColor.LABEL_COLOR_NONE
    var leftSubIconUrl: String? = null
    var leftSubIconDrawable: Drawable? = null
    /**
     * Default share used until one of the sub icon setters overrides it.
     */
    var leftSubIconRate: Float = 0.4f
    var leftSubIconBackgroundColor: Int = 0
    var backgroundColor: TPColor? = null
    var backgroundDrawable: Drawable? = null
    var rightIcon: IconWithColor? = null
    var rightIconClickAction: (() -> Unit)? = null
    var clickAction: (() -> Unit)? = null

    /**
     * Reads the theme colour at the moment of the call, so a later theme switch does not recolour
     * an item that is already built.
     */
    override fun setRightIcon(rightIcon: Icon, rightIconClickAction: () -> Unit): IconItem {
        return setRightIcon(
            IconWithColor(rightIcon, Theme.currentTheme.mySelectDialogItemRightIconColor),
            rightIconClickAction
        )
    }

    override fun setRightIcon(rightIcon: IconWithColor, rightIconClickAction: () -> Unit): IconItem {
        this.rightIconClickAction = rightIconClickAction
        this.rightIcon = rightIcon
        return this
    }

    override fun setLeftColorLabel(color: TPColor): IconItemImpl {
        leftColorLabel = color
        return this
    }

    /**
     * The third value is kept as the background colour that the adapter draws behind the sub icon.
     */
    override fun setLeftSubIconUrl(iconUrl: String?, rightRatio: Float, verticalGravity: Int): IconItemImpl {
        leftSubIconUrl = iconUrl
        leftSubIconRate = rightRatio
        leftSubIconBackgroundColor = verticalGravity
        return this
    }

    /**
     * Writes the same rate and colour fields as setLeftSubIconUrl, so whichever of the two is
     * called last decides both values.
     */
    override fun setLeftSubIconDrawable(drawable: Drawable?, rightRatio: Float, verticalGravity: Int): IconItemImpl {
        leftSubIconDrawable = drawable
        leftSubIconRate = rightRatio
        leftSubIconBackgroundColor = verticalGravity
        return this
    }

    override fun setBackgroundColor(color: TPColor): IconItemImpl {
        backgroundColor = color
        return this
    }

    override fun setBackgroundDrawable(drawable: Drawable): IconItemImpl {
        backgroundDrawable = drawable
        return this
    }

    /**
     * Has no initializer, so both constructors must assign it.
     */
    var text: CharSequence

    /**
     * Delegates with icon id 0, and the primary constructor then clears iconDrawable. The drawable
     * must therefore be set after the delegation, or it would be lost.
     */
    constructor(text: CharSequence, drawable: Drawable? = null) : this(text, 0) {
        iconDrawable = drawable
    }

    constructor(text: CharSequence, @DrawableRes iconId: Int) {
        iconDrawable = null
        this.iconId = iconId
        this.text = text
    }

    fun setDrawable(drawable: Drawable?): IconItemImpl {
        iconDrawable = drawable
        return this
    }

    override fun setFaviconBaseUrl(url: String): IconItemImpl {
        faviconLoadBaseUrl = url
        return this
    }

    override fun setLeftIconUrl(iconUrl: String?): IconItemImpl {
        leftIconUrl = iconUrl
        return this
    }

    override fun setLeftIconRounded(rounded: Boolean): IconItemImpl {
        leftIconRounded = rounded
        return this
    }

    override fun setLeftIconSizeDip(sizeDip: IconSize): IconItemImpl {
        leftIconSizeDip = sizeDip
        return this
    }

    /**
     * Returns the label, so the item prints as its text.
     */
    override fun toString(): String {
        return text.toString()
    }
}
