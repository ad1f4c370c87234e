package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LayoutScope;

import functions.ThreeArgFunction;

/**
 * The arguments arrive untyped and are cast to LayoutScope, Composer and Integer, so passing any
 * other types throws ClassCastException.
 */
public final class BlueskyReauthDialogLambda2 implements ThreeArgFunction {
    @Override // functions.ThreeArgFunction
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$BlueskyReauthDialogKt.blueskyReauthDialogContent1((LayoutScope) scope, (Composer) composer, (Integer) changed);
    }
}
