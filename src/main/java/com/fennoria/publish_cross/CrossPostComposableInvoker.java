/*
 * Stateless adapter that casts its two arguments to Composer and Integer and returns what
 * composableContent produces.
 */
package com.fennoria.publish_cross;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class CrossPostComposableInvoker implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        return ComposableSingletons$CrossPostScreenKt.composableContent((Composer) first, (Integer) second);
    }
}
