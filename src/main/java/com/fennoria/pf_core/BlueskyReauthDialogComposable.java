/*
 * Wraps blueskyReauthDialogContent2 as a three-argument Kotlin function, casting a RowScope, a
 * Composer and an Integer in turn and returning whatever that content function returns.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class BlueskyReauthDialogComposable implements Function3 {
    public BlueskyReauthDialogComposable() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$BlueskyReauthDialogKt.blueskyReauthDialogContent2((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
