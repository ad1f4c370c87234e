package com.fennoria.shared_core.util

import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.SuperscriptSpanAdjuster
import com.fennoria.shared_core.ui.RoundedBackgroundSpan
import com.fennoria.shared_core.ui.SlashedIconicFontDrawable

import jp.quasatro.util.TkUtil

/**
 * Wraps one [start, end) range of a SpannableStringBuilder so styles can be chained onto it. Every
 * method builds a span and hands it to apply, which attaches it over that range and returns the
 * same object. Calling a method twice adds two spans rather than replacing one.
 */
class SpannableRange(
    val ssb: SpannableStringBuilder,
    val start: Int,
    val end: Int,
) {
    fun apply(style: Any): SpannableRange {
        // With exclusive-exclusive flags, text later inserted exactly at start or end is not
        // covered by the span.
        ssb.setSpan(style, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun foregroundColor(color: TPColor): SpannableRange {
        return apply(ForegroundColorSpan(color.value))
    }

    /**
     * drawable(d, 0) resolves to this Int overload and its ImageSpan, while drawable(d, 0f) picks
     * the Float overload and its ShiftedImageSpan.
     */
    fun drawable(drawable: Drawable, verticalAlignment: Int = 0): SpannableRange {
        return apply(ImageSpan(drawable, verticalAlignment))
    }

    fun drawable(drawable: Drawable, margin: Float): SpannableRange {
        return apply(ShiftedImageSpan(drawable, margin))
    }

    fun drawable(
        context: Context,
        icon: Icon,
        color: TPColor,
        style: SlashedIconicFontDrawable.SlashStyle? = null,
        @FloatRange(0.0, 1.0) scale: Float = 1.0f,
        verticalAlignment: Int = 0,
    ): SpannableRange {
        // The icon is rendered in the given color at scale times its size, with an optional slash
        // style.
        val drawable = TPImageUtil.createDrawable(
            context,
            icon,
            color,
            scale,
            style,
        )
        return apply(ImageSpan(drawable, verticalAlignment))
    }

    fun style(style: Int): SpannableRange {
        return apply(StyleSpan(style))
    }

    fun bold(): SpannableRange {
        return style(Typeface.BOLD)
    }

    fun italic(): SpannableRange {
        return style(Typeface.ITALIC)
    }

    fun underline(): SpannableRange {
        return apply(UnderlineSpan())
    }

    fun alignment(align: Layout.Alignment): SpannableRange {
        return apply(AlignmentSpan.Standard(align))
    }

    fun absoluteSize(context: Context, sizeSp: Float): SpannableRange {
        // The sp size is converted to pixels and truncated by toInt, so 14.7 px becomes 14.
        return apply(AbsoluteSizeSpan(TkUtil.spToPixel(context, sizeSp).toInt()))
    }

    fun relativeSize(@FloatRange(from = 0.0) sizeChange: Float): SpannableRange {
        // The factor multiplies the current text size, so 0.5f halves it and 2f doubles it.
        return apply(RelativeSizeSpan(sizeChange))
    }

    fun superscript(@FloatRange(from = 0.0) align: Double): SpannableRange {
        return apply(SuperscriptSpanAdjuster(align))
    }

    fun url(url: String): SpannableRange {
        return apply(URLSpan(url))
    }

    @Suppress("LongParameterList", "FunctionNaming", "FunctionMaxLength")
    fun roundedBackground(
        resources: Resources,
        @ColorInt color: Int,
        marginPx: Int,
        paddingDp: Float,
        textSizeMultiplier: Float,
        shouldScaleUp: Boolean = false,
    ): SpannableRange {
        // The margin is passed in pixels and the padding in dp, both unchanged, so callers must
        // supply each in its own unit.
        return apply(
            RoundedBackgroundSpan(
                resources,
                color,
                marginPx,
                paddingDp,
                textSizeMultiplier,
                shouldScaleUp,
            ),
        )
    }
}
