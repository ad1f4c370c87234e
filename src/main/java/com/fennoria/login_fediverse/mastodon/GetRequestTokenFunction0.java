/*
 * Function0 adapter: each invoke returns
 * MastodonLoginViewModel$getRequestToken$1.getSavedMessage() and keeps no state.
 */
package com.fennoria.login_fediverse.mastodon;

import kotlin.jvm.functions.Function0;

public final class GetRequestTokenFunction0 implements Function0 {
    @Override
    public final Object invoke() {
        return MastodonLoginViewModel$getRequestToken$1.getSavedMessage();
    }
}
