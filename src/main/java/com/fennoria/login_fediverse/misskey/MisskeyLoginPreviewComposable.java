/*
 * Holds no state and forwards each composable invocation to
 * ComposableSingletons$MisskeyLoginScreenKt.renderLoginBody. It casts scope to e0_2 and unboxes
 * the change mask on the way.
 */
package com.fennoria.login_fediverse.misskey;

import app.ui.lambda.e0_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

// Function adapter for ComposableSingletons$MisskeyLoginScreenKt.renderLoginBody.
public final class MisskeyLoginPreviewComposable implements Function3 {
    public MisskeyLoginPreviewComposable() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // A null changed throws NullPointerException on unboxing.
        return ComposableSingletons$MisskeyLoginScreenKt.renderLoginBody((e0_2) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
