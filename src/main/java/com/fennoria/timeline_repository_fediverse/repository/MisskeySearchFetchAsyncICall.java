/*
 * Holds no state; each invoke() returns the value of
 * MisskeySearchRepository$fetchAsync$2.getDoneLabel(), calling it anew every time.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MisskeySearchFetchAsyncICall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MisskeySearchRepository$fetchAsync$2.getDoneLabel();
    }
}
