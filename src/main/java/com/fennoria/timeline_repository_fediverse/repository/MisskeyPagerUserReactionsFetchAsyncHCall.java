/*
 * Stateless supplier: each invoke() returns
 * MisskeyPagerUserReactionsRepositoryDelegate$fetchAsync$2.getDoneMessage(), called again on every
 * invocation with nothing cached.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MisskeyPagerUserReactionsFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MisskeyPagerUserReactionsRepositoryDelegate$fetchAsync$2.getDoneMessage();
    }
}
