/*
 * Holds no state; each invoke() returns the value of
 * BlueskyNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage(), calling it anew every time.
 */
package com.fennoria.timeline_repository_bsky.repository;

public final class BlueskyNotificationFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return BlueskyNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage();
    }
}
