/*
 * Adds span helpers to SpannableStringBuilder. appendWith appends text and returns a
 * SpannableRange over exactly that text: if the builder holds "ab", appendWith("cd") gives the
 * range 2 to 4. The other helpers attach a single span with SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package com.fennoria.ui_core

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import com.fennoria.android_core.SuperscriptSpanAdjuster
import com.fennoria.domain.TPColor

import jp.quasatro.util.TkUtil

fun SpannableStringBuilder.appendWith(text: CharSequence) : SpannableRange {
    val start = length
    append(text)
    return SpannableRange(this, start, length)
}

/**
 * When end is omitted it defaults to the builder's length at call time, so the span reaches the
 * current end of the text.
 */
@Suppress("unused")
fun SpannableStringBuilder.setForegroundColorSpan(color: TPColor, start: Int, end: Int = length) {
    setSpan(ForegroundColorSpan(color.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@Suppress("unused")
fun SpannableStringBuilder.setBackgroundColorSpan(color: TPColor, start: Int, end: Int = length) {
    setSpan(BackgroundColorSpan(color.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@Suppress("unused")
fun SpannableStringBuilder.setRelativeSizeSpan(size: Float, start: Int, end: Int = length) {
    setSpan(RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@Suppress("unused")
fun SpannableStringBuilder.setAbsoluteSizeSpan(context: Context, size:Float, start: Int) {
    setSpan(AbsoluteSizeSpan(TkUtil.spToPixel(context, size).toInt()), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@Suppress("unused")
fun SpannableStringBuilder.setSuperscriptSpanAdjuster(scale: Double, start: Int) {
    setSpan(SuperscriptSpanAdjuster(scale), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
