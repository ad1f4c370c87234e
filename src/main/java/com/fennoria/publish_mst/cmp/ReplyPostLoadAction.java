package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the reply-post loader's static message supplier.
 */
public final class ReplyPostLoadAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$loadReplyPost$1.accountIdNullMessage();
    }
}
