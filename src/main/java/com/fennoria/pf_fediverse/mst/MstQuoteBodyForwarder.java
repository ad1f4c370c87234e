/*
 * Passes a hashtag string and a stored one-argument delegate to either the quote-area or the
 * body-area hashtag handler, chosen by kind.
 */
package com.fennoria.pf_fediverse.mst;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstBodyAreaKt;

import kq.l_2;

// Several one-argument lambda bodies in one class; kind selects which one runs.
public final class MstQuoteBodyForwarder implements l_2 {
    public final int kind;
    public final l_2 delegate;
    public MstQuoteBodyForwarder(l_2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0: return MstQuoteAreaKt.invokeHashtagCallback((String) input, delegate);
            // Any kind other than 0 uses the body-area handler.
            default: return MstBodyAreaKt.onHashtagClick((String) input, delegate);
        }
    }
}
