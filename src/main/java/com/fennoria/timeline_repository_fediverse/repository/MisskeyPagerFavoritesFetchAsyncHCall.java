/*
 * Stateless supplier: each invoke() returns
 * MisskeyPagerFavoritesRepositoryDelegate$fetchAsync$2.getSortDescription(), called again on every
 * invocation with nothing cached.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MisskeyPagerFavoritesFetchAsyncHCall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MisskeyPagerFavoritesRepositoryDelegate$fetchAsync$2.getSortDescription();
    }
}
