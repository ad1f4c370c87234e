/*
 * Packs one of three no-argument actions into a single Function0, chosen by an int fixed at
 * construction: toggling a feed's pinned state, building a friend-fetch message from two strings,
 * or handling an action-button click on a status. The caller must pass the two operands in the
 * types the selected branch casts them to.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

public final class FeedPinOrFriendFetch implements Function0 {
    // selects which action this instance runs
    public final int kind;
    /**
     * target and extra are cast only when invoke runs, so a mismatched type shows up then as a
     * ClassCastException, not at construction.
     */
    public final Object target;
    public final Object extra;

    public FeedPinOrFriendFetch(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ToggleFeedPinnedPresenter.toggleFeedPinnedAction((ToggleFeedPinnedPresenter) target, (BsFeed) extra);
            case 1:
                return MkyFriendFetcher2.buildFetchMessage((String) target, (String) extra);
            // Any kind other than 0 or 1, including negative values, takes this branch.
            default:
                return MstActionButtonAreaKt.onActionButtonClick((MstTimelineScreenListener) target, (Status) extra);
        }
    }
}
