package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.Function2;
import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/**
 * Holds the post, the view model and the dismiss callback until the composer invokes the dialog
 * body.
 */
public final class RepostedUsersSelectMenuFunction implements Function2 {
    public final NoArgFunction onDismiss;
    public final FeedDefsFeedViewPost post;
    public final int flags;
    public final BsTimelineViewModel viewModel;

    public RepostedUsersSelectMenuFunction(int i, BsTimelineViewModel bsTimelineViewModel, FeedDefsFeedViewPost feedDefsFeedViewPost, NoArgFunction noArgFunction) {
        this.post = feedDefsFeedViewPost;
        this.viewModel = bsTimelineViewModel;
        this.onDismiss = noArgFunction;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // changed is unboxed from the second argument and passed through unchanged.
        int changed = (Integer) obj2;
        return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt.renderDialog(this.post, this.viewModel, this.onDismiss, this.flags, p0, changed);
    }
}
