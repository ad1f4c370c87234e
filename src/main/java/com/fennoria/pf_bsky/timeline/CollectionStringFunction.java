/*
 * Adapts three unrelated one-argument callbacks to Function1, picking one by the variant fixed at
 * construction. Variant 0 forwards a feed post to a timeline listener, variant 1 forwards tapped
 * text to another listener, and any other variant turns one element into text for a collection's
 * string form.
 */
package com.fennoria.pf_bsky.timeline;

import collections.BaseCollection;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class CollectionStringFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Holds the listener or the collection that matches the variant; a mismatched type fails with
     * ClassCastException only when invoke runs.
     */
    public final Object captured;

    public CollectionStringFunction(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsTimelineScreenKt.onPostAction((BsTimelineScreenListener) captured, (FeedDefsFeedViewPost) argument);
            case 1:
                return MkyPostItemKt.onTextClick((MkyTimelineScreenListener) captured, (String) argument);
            default:
                // The identity check prints the marker text when the element is the collection
                // itself, instead of printing the collection's own contents; a null element
                // becomes "null" through String.valueOf.
                return argument == (BaseCollection) captured ? "(this Collection)" : String.valueOf(argument);
        }
    }
}
