package com.fennoria.core_fediverse

import android.text.style.QuoteSpan

/**
 * The quote bar of a Fediverse post: a stripe of the given colour and width, then a gap before
 * the text (the three-argument QuoteSpan, Android 9 and later).
 */
object QuoteSpanFactory {
    fun createQuoteSpan(color: Int, stripeWidth: Int, gapWidth: Int): QuoteSpan = QuoteSpan(color, stripeWidth, gapWidth)
}
