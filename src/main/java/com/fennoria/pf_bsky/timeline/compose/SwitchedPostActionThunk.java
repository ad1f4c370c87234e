/*
 * Defers one of two click actions picked by the int predicate. Selector 0 passes the timeline
 * screen listener and a feed post to BsPostItemKt.onClickVideoInEmbed. Any other value passes a
 * cross-post screen listener and a history item to AccountSelectorKt.selectAccountHistory.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedPostActionThunk implements Function0 {
    public final Object firstO;
    public final Object secondO;

    /**
     * The predicate is an int selector, not a boolean test: only 0 picks the first branch, and
     * every other value picks the second.
     */
    public SwitchedPostActionThunk(int predicate, Object firstO, Object secondO) {
        this.predicate = predicate;
        this.firstO = firstO;
        this.secondO = secondO;
    }

    @Override
    public final Object invoke() {
        switch (predicate) {
            case 0:
                return BsPostItemKt.onClickVideoInEmbed((BsTimelineScreenListener)firstO, (FeedDefsFeedViewPost)secondO);
            default:
                return AccountSelectorKt.selectAccountHistory((CrossPostViewModel.ScreenListener)firstO, (AccountSelectionHistoryItem)secondO);
        }
    }

    public final int predicate;
}
