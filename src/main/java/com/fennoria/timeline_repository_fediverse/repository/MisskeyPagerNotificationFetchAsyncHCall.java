/*
 * Stateless supplier: each invoke() returns
 * MisskeyPagerNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage(), called again on every
 * invocation with nothing cached.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MisskeyPagerNotificationFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MisskeyPagerNotificationRepositoryDelegate$fetchAsync$2.getDoneMessage();
    }
}
