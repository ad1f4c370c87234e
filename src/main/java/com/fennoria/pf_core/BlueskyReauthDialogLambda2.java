/*
 * Bridges a generic three-argument function call to the reauth dialog's composable content,
 * casting the row scope, composer and change value before delegating.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class BlueskyReauthDialogLambda2 implements Function3 {
    @Override // functions.ThreeArgFunction
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$BlueskyReauthDialogKt.blueskyReauthDialogContent1((RowScope) scope, (Composer) composer, (Integer) changed);
    }
}
