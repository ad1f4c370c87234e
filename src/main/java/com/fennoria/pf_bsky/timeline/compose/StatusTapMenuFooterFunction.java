package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.Function2;
import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class StatusTapMenuFooterFunction implements Function2 {
    public final NoArgFunction onTap;
    public final FeedDefsFeedViewPost post;
    public final int flags;
    public final BsTimelineViewModel viewModel;

    /**
     * Only stores the captured values; the footer is rendered later, each time the composer
     * invokes this function.
     */
    public StatusTapMenuFooterFunction(int i, BsTimelineViewModel bsTimelineViewModel, FeedDefsFeedViewPost feedDefsFeedViewPost, NoArgFunction noArgFunction) {
        this.post = feedDefsFeedViewPost;
        this.viewModel = bsTimelineViewModel;
        this.onTap = noArgFunction;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // Unboxes the changed mask; a null second argument would throw here.
        int changed = (Integer) obj2;
        return BsStatusTapMenuFooterKt.invokeBsStatusTapMenuFooter(this.post, this.viewModel, this.onTap, this.flags, p0, changed);
    }
}
