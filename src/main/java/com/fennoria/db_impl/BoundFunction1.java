/*
 * Wraps one of two fixed calls as a one-argument function: the constructor captures a selector and
 * two values, and each invoke passes those values, plus the argument it receives, to the static
 * method the selector picks.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.twitter.UserPinnedTweet;
import com.fennoria.pf_bsky.timeline.compose.BsQuoteAreaKt;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView;

public final class BoundFunction1 implements kq.l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public BoundFunction1(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Only kind 0 takes the first branch; every other value, negative ones included, falls to
        // the second.
        switch (this.kind) {
            case 0:
                return UserPinnedTweetDataStoreImpl.h((UserPinnedTweetDataStoreImpl) this.first, (UserPinnedTweet) this.second, (ta.h_2) arg);
            default:
                return BsQuoteAreaKt.n((kq.l_2) this.first, (EmbedRecordViewUnion) this.second, (FeedDefsGeneratorView) arg);
        }
    }
}
