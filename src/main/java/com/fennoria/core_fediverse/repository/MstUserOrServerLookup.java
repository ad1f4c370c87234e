/*
 * Defers building a message until invoke() runs. Kind 0 passes the stored string to
 * MstUserRepository.foundOnDbCacheMessage, and the other branch builds a start message through
 * MastodonServersFetcher.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.login_fediverse.mastodon.repository.MastodonServersFetcher;

import kotlin.jvm.functions.Function0;

public final class MstUserOrServerLookup implements Function0 {
    public final String argument;
    public final int kind;

    public MstUserOrServerLookup(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return MstUserRepository.foundOnDbCacheMessage(argument);
            // Every kind except 0 takes this branch, negative values included.
            default: return MastodonServersFetcher.buildStartMessage(argument);
        }
    }
}
