/*
 * Defers building a message until invoke() runs. Kind 0 passes the stored string to
 * MstUserRepository.loadedFromCacheMessage, and the other branch builds a save message through
 * MastodonServersFetcher.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.login_fediverse.mastodon.repository.MastodonServersFetcher;

import kotlin.jvm.functions.Function0;

public final class MstUserOrServerFetch implements Function0 {
    public final String argument;
    public final int kind;

    public MstUserOrServerFetch(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MstUserRepository.loadedFromCacheMessage(argument);
            // Every kind except 0 takes this branch, negative values included.
            default: return MastodonServersFetcher.buildSaveMessage(argument);
        }
    }
}
