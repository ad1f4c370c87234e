/*
 * Function0 adapter: each invoke returns
 * MastodonLoginViewModel$startGetBlockingServers$1.getStartLogMessage() and keeps no state.
 */
package com.fennoria.login_fediverse.mastodon;

import kotlin.jvm.functions.Function0;

public final class StartGetBlockingServersFunction implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonLoginViewModel$startGetBlockingServers$1.getStartLogMessage();
    }
}
