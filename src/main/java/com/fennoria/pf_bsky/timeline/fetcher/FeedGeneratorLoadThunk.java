/*
 * Wraps a call to feedGeneratorCid as a Kotlin one-argument function: invoke casts its argument to
 * FeedDefsGeneratorView and returns that method's result unchanged.
 */
package com.fennoria.pf_bsky.timeline.fetcher;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView;

// One-argument callback used by BlueskyPostsInNotificationFetcher.loadFeeds().
public final class FeedGeneratorLoadThunk implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return BlueskyPostsInNotificationFetcher$loadFeeds$3$1$2$1.feedGeneratorCid((FeedDefsGeneratorView) o);
    }
}
