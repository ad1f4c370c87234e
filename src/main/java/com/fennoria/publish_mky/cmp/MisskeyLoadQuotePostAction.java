/*
 * Each invoke returns MisskeyPublishViewModel$loadQuotePost$1.quoteIdMissingAccountMessage() and
 * keeps no state.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyLoadQuotePostAction implements kq.a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishViewModel$loadQuotePost$1.quoteIdMissingAccountMessage();
    }
}
