package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Follows the same pattern for the status tap menu footer: the stored post, view model, tap
 * callback and flags, plus the Composer and changed int given at invoke, go to
 * invokeBsStatusTapMenuFooter.
 */
public final class StatusTapMenuFooterFunction implements Function2 {
    public final Function0 onTap;
    public final FeedDefsFeedViewPost post;
    public final int flags;
    public final BsTimelineViewModel viewModel;

    /**
     * Flags come first here but last among the captured values passed at invoke.
     */
    public StatusTapMenuFooterFunction(int i, BsTimelineViewModel bsTimelineViewModel, FeedDefsFeedViewPost feedDefsFeedViewPost, Function0 noArgFunction) {
        this.post = feedDefsFeedViewPost;
        this.viewModel = bsTimelineViewModel;
        this.onTap = noArgFunction;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // obj2 must be a non-null Integer, otherwise the cast or the unboxing fails.
        int changed = (Integer) obj2;
        return BsStatusTapMenuFooterKt.invokeBsStatusTapMenuFooter(this.post, this.viewModel, this.onTap, this.flags, p0, changed);
    }
}
