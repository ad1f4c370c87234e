package com.fennoria.pf_bsky.timeline;

import functions.NoArgFunction;

/**
 * Captures nothing and only returns the deleted-post message when invoked.
 */
public final class BsTimelineDeletePostSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$deletePost$1.getPostDeletedMessage();
    }
}
