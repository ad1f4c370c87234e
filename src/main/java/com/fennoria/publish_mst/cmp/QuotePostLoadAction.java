/*
 * A stateless no-argument function that returns the result of
 * MastodonPublishViewModel$loadQuotePost$1.getNoAccountLogMessage.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class QuotePostLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$loadQuotePost$1.getNoAccountLogMessage();
    }
}
