/*
 * Packs three objects and a kind code into a Kotlin zero-argument function shared by three menu
 * call sites. invoke casts first, second and extra to the parameter types of the method that kind
 * selects. A Bluesky like, opening blocks, and bookmark debug info each read the fields
 * differently, so the caller must pair each kind with matching objects.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.MstAddMainOtherMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

import kotlinx.coroutines.CoroutineScope;

// Zero-argument callback shared by three call sites; kind selects which one runs.
public final class StatusTapMenuThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * A Function0 callback for kinds 0 and 1, and a PaneInfo for the default branch.
     */
    public final Object extra;

    public StatusTapMenuThunk(Object first, Object second, Object extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.likeAction((BsTimelineViewModel) this.first, (FeedDefsFeedViewPost) this.second, (Function0) this.extra);
            case 1:
                // Here first is an AccountIdWIN and second a CoroutineScope, not a view model and
                // post.
                return MstAddMainOtherMenuItemsCmpUseCase.openBlocks((AccountIdWIN) this.first, (CoroutineScope) this.second, (Function0) this.extra);
            default:
                // Both first and second are Status objects in this branch.
                return MstTootTapMenuPresenterKt.bookmarkDebugInfo((Status) this.first, (Status) this.second, (PaneInfo) this.extra);
        }
    }
}
