/*
 * Builds drawables and styled spans for list and account UI: pin icons, gradient backgrounds,
 * ripple-wrapped backgrounds, and rounded-border labels appended to a SpannableStringBuilder. The
 * first appendWithRoundedBorder overload picks a text color through SharedResourceUtil2's contrast
 * rules and then delegates to the second overload, which does the span work. Several gradient
 * shades depend on Theme.currentTheme, which is read at call time, so a theme change affects only
 * drawables built afterwards.
 */
package com.fennoria.ui_core.util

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

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.fennoria.android_core.R
import com.fennoria.domain.TPIcons
import com.fennoria.core.util.SharedColorUtil
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.appendWith

object SharedResourceUtil {
    /**
     * With a backgroundColor, the text color is chosen for contrast: light grey on dark
     * backgrounds, dark grey on light ones. Without one, spColor is used. The border is then drawn
     * in that same text color.
     */
    fun appendWithRoundedBorder(
        context: Context,
        builder: SpannableStringBuilder,
        backgroundColor: Int?,
        text: String,
        spColor: TPColor,
    ) {
        val textColor =
            if (backgroundColor != null) {
                SharedResourceUtil2.getTextColorOfBackgroundColor(backgroundColor)
            } else {
                spColor.value
            }
        appendWithRoundedBorder(context, builder, textColor, text)
    }

    fun getPinnedDrawableDrawable(
        context: Context,
        pinned: Boolean,
    ): Drawable {
        val res =
            if (pinned) {
                TPIcons.pinned
            } else {
                TPIcons.unpinned
            }
        return res.toDrawable(context)
    }

    /**
     * Returns an id rather than a Drawable. The blank flag selects the black variants. Otherwise a
     * pinned item gets the blue icon and an unpinned item gets the white one.
     */
    @DrawableRes
    fun getPinnedDrawableResource(
        pinned: Boolean,
        blank: Boolean,
    ): Int {
        return if (pinned) {
            if (blank) {
                R.drawable.ic_push_pin_black
            } else {
                R.drawable.ic_push_pin_blue2
            }
        } else {
            if (blank) {
                R.drawable.ic_push_pin_blank_black
            } else {
                R.drawable.ic_push_pin_blank_white
            }
        }
    }

    /**
     * If context or its theme is null, or the attribute does not resolve, outValue keeps its
     * default resourceId of 0.
     */
    fun getSelectableItemBackgroundResourceId(context: Context?): Int {
        val outValue = TypedValue()
        context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return outValue.resourceId
    }

    /**
     * A null color gives a flat fill that depends on the theme. Otherwise the result is a two-stop
     * left-to-right gradient whose right stop uses darkenColor with factor 1.2 in light themes and
     * 0.8 in dark themes.
     */
    fun makeAccountBackgroundDrawable(color: Int?): Drawable {
        return if (color != null) {
            val rightSideColor =
                if (Theme.currentTheme.isLightTheme) {
                    SharedColorUtil.darkenColor(color, 1.2.toFloat())
                } else {
                    SharedColorUtil.darkenColor(color, 0.8.toFloat())
                }
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(color, rightSideColor),
            )
        } else {
            val argbColor =
                if (Theme.currentTheme.isLightTheme) {
                    TPColor.COLOR_WHITE_E0.value
                } else {
                    TPColor.COLOR_BLACK_30.value
                }
            ColorDrawable(argbColor)
        }
    }

    /**
     * Same two-stop shape as makeAccountBackgroundDrawable, but the color must be non-null and the
     * right stop comes from SharedResourceUtil2, with factor 1.4 in light themes and 0.6 in dark
     * themes.
     */
    fun makeAccountBackgroundDrawable2(color: Int): Drawable {
        val rightSideColor = SharedResourceUtil2.getRightSideGradientColor(color)
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(color, rightSideColor),
        )
    }

    /**
     * Three stops place the adjusted shade at both edges and the given color in the middle. The
     * factors are 1.1 for light themes and 0.9 for dark themes.
     */
    fun makePagerTabStripBackgroundDrawable(color: Int): Drawable {
        val darkColor =
            if (Theme.currentTheme.isLightTheme) {
                SharedColorUtil.darkenColor(color, 1.1.toFloat())
            } else {
                SharedColorUtil.darkenColor(color, 0.9.toFloat())
            }
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(darkColor, color, darkColor),
        )
    }

    /**
     * Borrows the mask layer of the theme's selectableItemBackground so the ripple keeps that
     * shape. The cast requires the attribute to resolve to a RippleDrawable. The supplied drawable
     * is registered only for the enabled state, and the ripple color is fixed to gray.
     */
    fun makeSelectableItemBackgroundWithDrawable(
        context: Context,
        drawable: Drawable,
    ): Drawable {
        val selectableItemBackgroundDrawable =
            context.getDrawable(
                getSelectableItemBackgroundResourceId(context),
            ) as RippleDrawable
        val mask = selectableItemBackgroundDrawable.findDrawableByLayerId(android.R.id.mask)

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), drawable)

        return RippleDrawable(ColorStateList.valueOf(Color.GRAY), stateListDrawable, mask)
    }

    /**
     * Each call appends a space, then the text scaled by sizeRatio with a rounded background in
     * textColor at the given alpha, then a separator. The defaults shrink the text to 80% and use
     * alpha 0.1.
     */
    fun appendWithRoundedBorder(
        context: Context,
        builder: SpannableStringBuilder,
        @ColorInt textColor: Int,
        text: String,
        sizeRatio: Float = 0.8f,
        alpha: Float = 0.1f,
    ) {
        builder.append(" ")
        builder.appendWith(text)
            .relativeSize(sizeRatio)
            .roundedBackground(
                context.resources,
                textColor,
                textColor,
                sizeRatio,
                alpha,
                true,
            )
        builder.append("\u3000") // 全角スペースで区切る
    }
}
