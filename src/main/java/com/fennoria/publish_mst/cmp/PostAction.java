/*
 * A stateless no-argument function that returns what
 * MastodonPublishViewModel$post$1.getPostMessage returns.
 */
package com.fennoria.publish_mst.cmp;

import kotlin.jvm.functions.Function0;

public final class PostAction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$post$1.getPostMessage();
    }
}
