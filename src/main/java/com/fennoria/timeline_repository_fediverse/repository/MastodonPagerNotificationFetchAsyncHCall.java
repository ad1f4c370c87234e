/*
 * Stateless supplier: each invoke() returns
 * MastodonPagerNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage(), called again on every
 * invocation with nothing cached.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MastodonPagerNotificationFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MastodonPagerNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage();
    }
}
