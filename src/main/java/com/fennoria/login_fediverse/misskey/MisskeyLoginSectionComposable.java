/*
 * Holds no fields. On each invoke it passes a LazyItemScope, the composer and the unboxed change
 * mask to ComposableSingletons$MisskeyLoginScreenKt.renderLoginScreen and returns the result.
 */
package com.fennoria.login_fediverse.misskey;

import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Function adapter for ComposableSingletons$MisskeyLoginScreenKt.renderLoginScreen.
public final class MisskeyLoginSectionComposable implements Function3 {
    public MisskeyLoginSectionComposable() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // scope must be a LazyItemScope or null, or the cast throws.
        return ComposableSingletons$MisskeyLoginScreenKt.renderLoginScreen((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
