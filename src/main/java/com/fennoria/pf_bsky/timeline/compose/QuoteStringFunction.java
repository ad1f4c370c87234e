package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

/**
 * Casts its argument to String and returns what BsQuoteAreaKt.formatQuoteText makes of it.
 */
public final class QuoteStringFunction implements Function1 {
    @Override // functions.OneArgFunction
    public final Object invoke(Object p0) {
        String text = (String) p0;
        return BsQuoteAreaKt.formatQuoteText(text);
    }
}
