/*
 * Stateless supplier: each invoke() returns
 * MastodonPagerConversationRepositoryDelegate$fetchAsync$2.getDoneMessage(), called again on every
 * invocation with nothing cached.
 */
package com.fennoria.timeline_repository_fediverse.repository;

public final class MastodonPagerConversationFetchAsyncICall implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MastodonPagerConversationRepositoryDelegate$fetchAsync$2.getDoneMessage();
    }
}
