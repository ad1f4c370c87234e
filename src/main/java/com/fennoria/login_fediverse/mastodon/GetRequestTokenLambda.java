/*
 * Function1 adapter that casts its argument to tq.i_2 and returns formatMatchedParam for it; any
 * other argument type throws ClassCastException.
 */
package com.fennoria.login_fediverse.mastodon;

import kotlin.jvm.functions.Function1;

public final class GetRequestTokenLambda implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return MastodonLoginViewModel$getRequestToken$1.formatMatchedParam((tq.i_2) p1);
    }
}
