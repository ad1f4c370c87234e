package com.fennoria.pf_bsky.timeline;

import functions.NoArgFunction;

/**
 * Takes no state, so every call delegates straight to the same static message lookup.
 */
public final class SearchAroundPostsSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$startSearchAroundPosts$1.getSearchNotFoundMessage();
    }
}
