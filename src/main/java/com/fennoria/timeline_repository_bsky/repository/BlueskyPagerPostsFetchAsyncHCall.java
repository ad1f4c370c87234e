/*
 * Holds no state; each invoke() returns the value of
 * BlueskyPagerPostsRepositoryDelegate$fetchAsync$2.getStartMessage(), calling it anew every time.
 */
package com.fennoria.timeline_repository_bsky.repository;

public final class BlueskyPagerPostsFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return BlueskyPagerPostsRepositoryDelegate$fetchAsync$2.getStartMessage();
    }
}
