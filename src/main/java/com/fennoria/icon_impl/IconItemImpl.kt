package com.fennoria.icon_impl

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.LabelColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconItem

import f3.d_2

internal class IconItemImpl : IconItem {
    override var iconDrawable: Drawable? = null
    override val iconId: Int
    override var leftIconSizeDip: IconSize = IconSize.DEFAULT_DIP
    var faviconLoadBaseUrl: String? = null
    var leftIconUrl: String? = null
    var leftIconRounded: Boolean = false
    var leftLabelColor : TPColor = LabelColor.LABEL_COLOR_NONE
    var rightIcon: IconWithColor? = null
    var rightIconClickAction: (() -> Unit)? = null
    var clickAction: (() -> Unit)? = null

    /**
     * Wraps the bare icon in the current theme's right icon colour, read at call time, so a later
     * theme change does not recolour items already built.
     */
    override fun setRightIcon(rightIcon: d_2, rightIconClickAction: () -> Unit): IconItem {
        return setRightIcon(
            IconWithColor(rightIcon, Theme.currentTheme.mySelectDialogItemRightIconColor),
            rightIconClickAction
        )
    }

    /**
     * Both setters return this so calls can be chained while the item is built.
     */
    override fun setRightIcon(rightIcon: IconWithColor, rightIconClickAction: () -> Unit): IconItem {
        this.rightIconClickAction = rightIconClickAction
        this.rightIcon = rightIcon
        return this
    }

    override fun setLeftLabelColor(color: TPColor): IconItemImpl {
        leftLabelColor = color
        return this
    }

    var text: CharSequence

    /**
     * Delegates with icon id 0, then sets the drawable, so a drawable item never has a resource
     * id.
     */
    constructor(text: CharSequence, drawable: Drawable?) : this(text, 0) {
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
     * Returns only the text, so list adapters that show an item by toString display its label.
     */
    override fun toString(): String {
        return text.toString()
    }
}
