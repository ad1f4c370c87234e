package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback that only forwards to the quote-post loader's static message supplier.
 */
public final class QuotePostLoadAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$loadQuotePost$1.getNoAccountLogMessage();
    }
}
