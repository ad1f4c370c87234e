package com.fennoria.pf_bsky.timeline.compose;

import functions.OneArgFunction;

public final class QuoteStringFunction implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object p0) {
        // p0 must be a String; any other type fails this cast.
        String text = (String) p0;
        return BsQuoteAreaKt.formatQuoteText(text);
    }
}
