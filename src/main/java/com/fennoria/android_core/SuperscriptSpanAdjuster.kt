/*
 * Shifts text up by the font ascent times ratio; ascent is negative, so ascent -20 with ratio 0.5
 * adds -10 to baselineShift.
 */
package com.fennoria.android_core

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SuperscriptSpanAdjuster(private val ratio: Double) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        // 上付き文字
        tp.baselineShift += (tp.ascent() * ratio).toInt()
    }

    /**
     * The same shift is applied while measuring, so layout matches what is drawn; += stacks it on
     * shifts from other spans.
     */
    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += (tp.ascent() * ratio).toInt()
    }
}
