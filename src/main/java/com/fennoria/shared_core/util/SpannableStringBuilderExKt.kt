/*
 * Extension helpers that append text to a SpannableStringBuilder and attach styling spans to it.
 * appendWith notes the length before appending, so the SpannableRange it returns covers exactly
 * the new text. Every span setter uses SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later at either
 * edge is not styled. The setters either default the end to the current length or always use it,
 * so calling one right after appending styles the tail.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import com.fennoria.domain.TPColor
import com.fennoria.shared_core.SuperscriptSpanAdjuster

import jp.quasatro.util.TkUtil

fun SpannableStringBuilder.appendWith(text: CharSequence): SpannableRange {
    val start = this.length
    append(text)
    return SpannableRange(this, start, this.length)
}

fun SpannableStringBuilder.setAbsoluteSizeSpan(context: Context, sizeSp: Float, start: Int) {
    // toInt truncates toward zero, so 13.7 px becomes 13.
    val sizePx = TkUtil.spToPixel(context, sizeSp).toInt()
    this.setSpan(AbsoluteSizeSpan(sizePx), start, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.setBackgroundColorSpan(color: TPColor, start: Int, end: Int = this.length) {
    this.setSpan(BackgroundColorSpan(color.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.setForegroundColorSpan(color: TPColor, start: Int, end: Int = this.length) {
    val foregroundColorSpan = ForegroundColorSpan(color.value)
    this.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.setRelativeSizeSpan(size: Float, start: Int, end: Int = this.length) {
    val relativeSizeSpan = RelativeSizeSpan(size)
    this.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * The span runs to the builder's current length, so call this after appending the text to be
 * shifted.
 */
fun SpannableStringBuilder.setSuperscriptSpanAdjuster(shiftPercentage: Double, start: Int) {
    this.setSpan(SuperscriptSpanAdjuster(shiftPercentage), start, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
