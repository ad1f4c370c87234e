/*
 * Supplies the search-not-found message on each invocation, holding no state.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class SearchAroundPostsSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return BsTimelineViewModel$startSearchAroundPosts$1.getSearchNotFoundMessage();
    }
}
