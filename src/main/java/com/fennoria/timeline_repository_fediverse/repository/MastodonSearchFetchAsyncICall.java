/*
 * Holds no state; each invoke() returns the value of
 * MastodonSearchRepository$fetchAsync$2.doneMessage(), calling it anew every time.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MastodonSearchFetchAsyncICall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MastodonSearchRepository$fetchAsync$2.doneMessage();
    }
}
