package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Captures a post, the timeline view model, a dismiss callback and flags. On each invoke it passes
 * those four, plus the Composer and changed int it receives, to renderDialog and returns the
 * result.
 */
public final class RepostedUsersSelectMenuFunction implements Function2 {
    public final Function0 onDismiss;
    public final FeedDefsFeedViewPost post;
    public final int flags;
    public final BsTimelineViewModel viewModel;

    /**
     * The parameter order is flags, view model, post, callback, which differs from the order in
     * which renderDialog receives them.
     */
    public RepostedUsersSelectMenuFunction(int i, BsTimelineViewModel bsTimelineViewModel, FeedDefsFeedViewPost feedDefsFeedViewPost, Function0 noArgFunction) {
        this.post = feedDefsFeedViewPost;
        this.viewModel = bsTimelineViewModel;
        this.onDismiss = noArgFunction;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // obj2 must be a non-null Integer, otherwise the cast or the unboxing throws.
        int changed = (Integer) obj2;
        return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt.renderDialog(this.post, this.viewModel, this.onDismiss, this.flags, p0, changed);
    }
}
