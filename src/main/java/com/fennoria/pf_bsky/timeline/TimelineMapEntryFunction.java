package com.fennoria.pf_bsky.timeline;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import wp.d_2;

// Several lambdas share this class; $captured selects which body runs.
public final class TimelineMapEntryFunction implements Function1 {
    public final int $captured;
    public final Object $it;

    public TimelineMapEntryFunction(Object obj, int i) {
        this.$captured = i;
        this.$it = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$captured) {
            case 0:
                return BsTimelineScreenKt.onFeedViewPost((BsTimelineScreenListener) this.$it, (FeedDefsFeedViewPost) obj);
            default:
                // Formats "key=value", writing a reference to the map itself as "(this Map)"
                d_2 map;
                map = (d_2) this.$it;
                Map.Entry entry = (Map.Entry) obj;
                // Dereferences the entry so that a null element fails here with a
                // NullPointerException rather than later inside the formatting.
                entry.getClass();
                // Comparing by reference keeps a map that contains itself from recursing forever
                // through String.valueOf; a null key or value prints as "null".
                return ((entry.getKey() == map ? "(this Map)" : String.valueOf(entry.getKey())) + '=' + (entry.getValue() == map ? "(this Map)" : String.valueOf(entry.getValue())));
        }
    }
}
