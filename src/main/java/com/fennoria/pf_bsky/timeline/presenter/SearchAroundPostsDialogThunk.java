/*
 * Captures a post, a view model, a callback and an index so Compose can call
 * showSearchAroundPostsUserSelectionDialogEntry as two-argument content, appending the Composer
 * and Integer it supplies.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Composable content callback of the search-around-posts dialog.
public final class SearchAroundPostsDialogThunk implements Function2 {
    public final FeedDefsFeedViewPost post;
    public final BsTimelineViewModel viewModel;
    public final Function0 action;
    public final int index;

    /**
     * The constructor takes index first, but invoke passes it fourth, after post, viewModel and
     * action.
     */
    public SearchAroundPostsDialogThunk(int index, BsTimelineViewModel viewModel, FeedDefsFeedViewPost post, Function0 action) {
        this.post = post;
        this.viewModel = viewModel;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return BsSearchAroundPostsDialogPresenterKt.showSearchAroundPostsUserSelectionDialogEntry(this.post, this.viewModel, this.action, this.index, (Composer) o, (Integer) o1);
    }
}
