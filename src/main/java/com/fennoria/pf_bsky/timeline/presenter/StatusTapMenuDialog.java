/*
 * Renders the status tap menu as a Composer-and-Integer callback, from a captured post, a timeline
 * view model and a callback.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class StatusTapMenuDialog implements Function2 {
    public final FeedDefsFeedViewPost item1;
    public final BsTimelineViewModel item2;
    public final Function0 item3;

    /**
     * The constructor takes the view model before the post, but the fields and the content call
     * put the post first.
     */
    public StatusTapMenuDialog(BsTimelineViewModel bsTimelineViewModel, FeedDefsFeedViewPost feedDefsFeedViewPost, Function0 noArgFunction) {
        this.item1 = feedDefsFeedViewPost;
        this.item2 = bsTimelineViewModel;
        this.item3 = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxed here, so the second argument must be a non-null Integer.
        int intValue = ((Integer) obj2).intValue();
        return BsStatusTapMenuPresenterKt.statusTapMenuContent(this.item1, this.item2, this.item3, composer, intValue);
    }
}
