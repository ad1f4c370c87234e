/*
 * Builds theme-aware drawables and colors for account, pin and list UI. Shading comes from
 * SharedColorUtil.darkenColor, using factors above 1 under a light Theme.currentTheme and below 1
 * otherwise. Readable text colors come from the luminance test in isDarkColor.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.R

object SharedResourceUtil {

    fun getSelectableItemBackgroundResourceId(context: Context?): Int {
        val outValue = TypedValue()
        context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // When context is null or the attribute does not resolve, the untouched TypedValue gives
        // resource id 0.
        return outValue.resourceId
    }

    /**
     * darkFg selects the black icons; otherwise a pinned item gets the blue icon and an unpinned
     * one the white blank icon.
     */
    fun getPinnedDrawableResource(pinned: Boolean, darkFg: Boolean): Int {
        return when (pinned) {
            true -> {
                if (darkFg) {
                    R.drawable.ic_push_pin_black
                } else {
                    R.drawable.ic_push_pin_blue2
                }
            }
            false -> {
                if (darkFg) {
                    R.drawable.ic_push_pin_blank_black
                } else {
                    R.drawable.ic_push_pin_blank_white
                }
            }
        }
    }

    fun getPinnedDrawableDrawable(context: Context, pinned: Boolean): Drawable {
        return if (pinned) {
            TPIcons.pinned.toDrawable(context)
        } else {
            TPIcons.unpinned.toDrawable(context)
        }
    }

    fun isDarkColor(color: Int): Boolean {
        // Weighted luminance of the RGB bytes with alpha ignored, where below 160 counts as dark;
        // pure red gives 54 (dark) and pure green gives 182 (light).
        val value = (0.2126 * ((color shr 16) and 0xff) + 0.7152 * ((color shr 8) and 0xff) + 0.0722 * (color and 0xff)).toInt()
        return value < 160
    }

    fun getTextColor(isDark: Boolean): Int {
        // Dark backgrounds get light grey text and light backgrounds get dark grey text.
        return if (isDark) TPColor.MD_GREY_200.value else TPColor.MD_GREY_900.value
    }

    fun getTextColorOfBackgroundColor(color: Int): Int {
        return getTextColor(isDarkColor(color))
    }

    fun makeAccountBackgroundDrawable(bgColor: Int?): Drawable {
        // A non-null color returns early with a two-stop gradient from that color to a lighter
        // (1.2) or darker (0.8) shade; null falls through to a flat default color.
        bgColor?.let { color: Int ->
            val accentColor = if (Theme.currentTheme.isLightTheme) {
                SharedColorUtil.darkenColor(color, 1.2f) // 明るめ
            } else {
                SharedColorUtil.darkenColor(color, 0.8f) // 暗め
            }
            return GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(color, accentColor)
            )
        }
        val defaultColor = if (Theme.currentTheme.isLightTheme) {
            TPColor.COLOR_WHITE_E0
        } else {
            TPColor.COLOR_BLACK_30
        }
        return ColorDrawable(defaultColor.value)
    }

    fun makePagerTabStripBackgroundDrawable(bgColor: Int): Drawable {
        // Both edges get the shaded color and the middle keeps the original, so the strip shades
        // toward its sides.
        val accentColor = if (Theme.currentTheme.isLightTheme) {
            SharedColorUtil.darkenColor(bgColor, 1.1f) // 明るめ。
        } else {
            SharedColorUtil.darkenColor(bgColor, 0.9f) // 暗め
        }
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(accentColor, bgColor, accentColor)
        )
    }

    fun getRightSideGradientColor(bgColor: Int): Int {
        // Uses stronger factors (1.4 or 0.6) than the account drawable, giving a steeper
        // right-hand gradient.
        return if (Theme.currentTheme.isLightTheme) {
            SharedColorUtil.darkenColor(bgColor, 1.4f)
        } else {
            SharedColorUtil.darkenColor(bgColor, 0.6f)
        }
    }

    fun makeAccountBackgroundDrawable2(bgColor: Int): Drawable {
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(bgColor, getRightSideGradientColor(bgColor))
        )
    }

    fun appendWithRoundedBorder(
        context: Context,
        ssb: SpannableStringBuilder,
        bgColor: Int?,
        accountName: String,
        itemColor: TPColor,
    ) {
        // A known background decides the text color by contrast; without one, itemColor is used as
        // is.
        appendWithRoundedBorder(
            context,
            ssb,
            if (bgColor != null) getTextColorOfBackgroundColor(bgColor) else itemColor.value,
            accountName
        )
    }

    fun appendWithRoundedBorder(
        context: Context,
        ssb: SpannableStringBuilder,
        color: Int,
        accountName: String,
        nameRelativeSize: Float = 0.8f,
        roundBorderWidth: Float = 0.1f,
    ) {
        // A space before and an ideographic space (U+3000) after pad the name from neighboring
        // text; the name is shrunk by nameRelativeSize, and both color arguments of its rounded
        // background are the same color.
        ssb.append(" ")
        ssb.appendWith(accountName).relativeSize(nameRelativeSize)
            .roundedBackground(
                context.resources,
                color, color,
                nameRelativeSize,
                roundBorderWidth,
                true
            )
        ssb.append("\u3000")
    }

    fun makeSelectableItemBackgroundWithDrawable(
        context: Context,
        foregroundDrawable: Drawable
    ): Drawable {
        // The cast requires the theme's selectable item background to be a RippleDrawable; only
        // its mask layer, which may be null, is reused.
        val normalBackgroundDrawable = ContextCompat.getDrawable(
            context,
            getSelectableItemBackgroundResourceId(context)
        ) as RippleDrawable
        val normalBackgroundLayerDrawable: Drawable? =
            normalBackgroundDrawable.findDrawableByLayerId(android.R.id.mask)
        // The foreground is registered only for the enabled state, so a disabled view matches no
        // state and shows no foreground under the gray ripple.
        val sd = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_enabled), foregroundDrawable)
        }
        return RippleDrawable(
            ColorStateList.valueOf(Color.GRAY),
            sd,
            normalBackgroundLayerDrawable
        )
    }
}
