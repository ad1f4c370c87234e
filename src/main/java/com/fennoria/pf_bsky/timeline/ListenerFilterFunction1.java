/*
 * Wraps a stored object as a one-argument Function1: selector 0 forwards a FeedDefsFeedViewPost
 * with the listener to BsTimelineScreenKt.handlePostClick, and any other selector answers whether
 * a string is absent from what the holder returns.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ListenerFilterFunction1 implements Function1 {
    public final Object _this;
    public final int selector;

    public ListenerFilterFunction1(Object obj, int selector) {
        this.selector = selector;
        this._this = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return BsTimelineScreenKt.handlePostClick((BsTimelineScreenListener) this._this, (FeedDefsFeedViewPost) obj);
            default:
                r8.w_2 holder = (r8.w_2) this._this;
                String str = (String) obj;
                // holder.b() is queried anew on each call; the negated result is boxed to Boolean,
                // so a string already present yields false.
                return !holder.b().contains(str);
        }
    }
}
