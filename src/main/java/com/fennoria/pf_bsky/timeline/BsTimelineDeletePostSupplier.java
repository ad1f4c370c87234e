/*
 * On each invoke, supplies the message returned by
 * BsTimelineViewModel$deletePost$1.getPostDeletedMessage; it holds no state of its own.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class BsTimelineDeletePostSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$deletePost$1.getPostDeletedMessage();
    }
}
