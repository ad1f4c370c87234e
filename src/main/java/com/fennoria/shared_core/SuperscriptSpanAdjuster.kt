/*
 * Shifts the baseline of spanned text by ratio times the font ascent, applied the same way when
 * measuring and when drawing so layout matches rendering.
 */
package com.fennoria.shared_core

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 上付き文字用に基準線をずらすSpan
 *
 * @param ratio ascentに対するずらし量の比率
 */
class SuperscriptSpanAdjuster(private val ratio: Double) : MetricAffectingSpan() {
    /**
     * Ascent is negative, so with ratio 0.5 and ascent -40 this adds -20 and moves the glyphs up.
     */
    override fun updateDrawState(paint: TextPaint) {
        @Suppress("SuspiciousIndentation")
        paint.baselineShift += (paint.ascent() * ratio).toInt()
    }
    override fun updateMeasureState(paint: TextPaint) {
        @Suppress("SuspiciousIndentation")
        paint.baselineShift += (paint.ascent() * ratio).toInt()
    }
}
