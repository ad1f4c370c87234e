/*
 * Binds a SpannableStringBuilder to a fixed start-to-end range so that several spans can be
 * chained onto the same text. Each helper builds one span and passes it to apply, which attaches
 * it and returns this same range. For example, range.bold().underline() puts two spans on the same
 * characters.
 */
package com.fennoria.ui_core

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import com.fennoria.android_core.SuperscriptSpanAdjuster
import com.fennoria.android_core.ui.SlashedIconicFontDrawable
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.domain.TPColor
import com.fennoria.ui_core.ui.RoundedBackgroundSpan

import jp.quasatro.util.TkUtil

import com.atermenji.android.iconicdroid.icon.Icon

class SpannableRange(val ssb: SpannableStringBuilder, val start: Int, val end: Int) {
    fun apply(o: Any): SpannableRange {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the range is not
        // covered; start and end are not checked here, so an invalid range fails inside setSpan.
        ssb.setSpan(o, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun foregroundColor(color: TPColor) = apply(ForegroundColorSpan(color.value))
    fun bold() = apply(StyleSpan(Typeface.BOLD))
    fun italic() = apply(StyleSpan(Typeface.ITALIC))
    fun relativeSize(scale: Float) = apply(RelativeSizeSpan(scale))
    /**
     * The size is given in sp and converted to pixels, and toInt drops the fraction, so 14.7px
     * becomes 14.
     */
    fun absoluteSize(context: Context, size:Float) = apply(AbsoluteSizeSpan(TkUtil.spToPixel(context, size).toInt()))
    fun underline() = apply(UnderlineSpan())
    fun url(url: String) = apply(URLSpan(url))
    fun style(style: Int) = apply(StyleSpan(style))
    fun alignment(alignment: Layout.Alignment) = apply(AlignmentSpan.Standard(alignment))
    fun superscript(scale: Double) = apply(SuperscriptSpanAdjuster(scale))
    fun drawable(drawable: Drawable, shift: Float) = apply(ShiftedImageSpan(drawable, shift))
    /**
     * A call with only a drawable resolves to this overload and aligns to the bottom; passing a
     * Float selects the shifted span above instead.
     */
    fun drawable(drawable: Drawable, verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM) = apply(ImageSpan(drawable, verticalAlignment))
    fun drawable(context: Context, icon: Icon, color: TPColor, slashStyle: SlashedIconicFontDrawable.SlashStyle? = null, radius: Float = 1.0f, verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM): SpannableRange {
        // TPImageUtil turns the icon into a drawable using the color, radius and optional slash
        // style, then it is wrapped as an ImageSpan.
        return apply(ImageSpan(TPImageUtil.createDrawable(context, icon, color, radius, slashStyle), verticalAlignment))
    }
    fun roundedBackground(resources: Resources, backgroundColor: Int, textColor: Int, radius: Float, padding: Float, extendBackground: Boolean = false): SpannableRange {
        return apply(RoundedBackgroundSpan(resources, backgroundColor, textColor, radius, padding, extendBackground))
    }
}
