/*
 * A stateless no-argument function that returns the result of
 * MastodonPublishViewModel$loadReplyPost$1.accountIdNullMessage.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class ReplyPostLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$loadReplyPost$1.accountIdNullMessage();
    }
}
