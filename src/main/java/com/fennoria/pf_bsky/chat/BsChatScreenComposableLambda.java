/*
 * Stateless Compose lambda that casts the composer and change mask, then returns whatever
 * ComposableSingletons$BsChatScreenKt.screenContent returns.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function2;

/** Composable lambda block of BsChatScreen. */
public final class BsChatScreenComposableLambda implements Function2 {
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return ComposableSingletons$BsChatScreenKt.screenContent(
            (androidx.compose.runtime.Composer) $composer, (Integer) $changed
        );
    }
}
