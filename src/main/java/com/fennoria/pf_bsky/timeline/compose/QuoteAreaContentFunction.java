/*
 * Adapts the quote body content handler to a three-argument function, casting the arguments to
 * Integer, DragDetails and ContentHost in that order.
 */
package com.fennoria.pf_bsky.timeline.compose;

import content.ContentHost;

import kotlin.jvm.functions.Function3;

import gesture.DragDetails;

public final class QuoteAreaContentFunction implements Function3 {
    @Override
    public final Object invoke(Object value, Object details, Object host) {
        return BsQuoteAreaKt.quoteBodyContent((Integer) value, (DragDetails) details, (ContentHost) host);
    }
}
