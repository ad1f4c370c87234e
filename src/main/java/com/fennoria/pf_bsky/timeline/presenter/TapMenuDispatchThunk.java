/*
 * Packs two objects, a callback and a kind code into a Kotlin zero-argument function used by four
 * menus. invoke casts first and second per kind and always passes the callback last. Kinds 0 to 2
 * have their own branches; every other value, including negatives, falls to the Mastodon bookmark
 * action.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.core.RenderMediaEntity;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import kotlinx.coroutines.CoroutineScope;

// Zero-argument callback shared by four menu call sites; kind selects which one runs.
public final class TapMenuDispatchThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Passed unchanged as the last argument in every branch.
     */
    public final Function0 action;

    public TapMenuDispatchThunk(Object first, Object second, Function0 action, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // For example kind 2 casts first to RenderMediaEntity and second to MkyTimelineViewModel
        // before calling openMediaInBrowserAction.
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.likeWithAccountAction((BsTimelineViewModel) this.first, (FeedDefsFeedViewPost) this.second, this.action);
            case 1:
                return MstAddMainOtherMenuItemsCmpUseCase.openFollowRequests((AccountIdWIN) this.first, (CoroutineScope) this.second, this.action);
            case 2:
                // The media entity comes before the view model in this branch, unlike kinds 0 and
                // 3 where the view model is first.
                return MkyMediaSubMenuPresenterKt.openMediaInBrowserAction((RenderMediaEntity) this.first, (MkyTimelineViewModel) this.second, this.action);
            default:
                return MstTootTapMenuPresenterKt.bookmarkAction((MstTimelineViewModel) this.first, (Status) this.second, this.action);
        }
    }
}
