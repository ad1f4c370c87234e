package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the post action's static message supplier.
 */
public final class PostAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$post$1.getPostMessage();
    }
}
