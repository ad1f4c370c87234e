/*
 * Function3 adapter that casts its arguments to c0.e0_2, Composer and Integer for screenContent; a
 * null third argument throws NullPointerException on unboxing.
 */
package com.fennoria.login_fediverse.mastodon;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class MastodonLoginComposableFunction implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ComposableSingletons$MastodonLoginScreenKt.screenContent((c0.e0_2) p1, (Composer) p2, ((Integer) p3).intValue());
    }
}
