/*
 * Adapts the three-argument kq.q_2 interface to a direct call of arrowRightContent.
 */
package com.fennoria.config_impl.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

public final class ComposableSingletonBottomToolbarAltLambda implements kq.q_2 {
    public ComposableSingletonBottomToolbarAltLambda() {
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The changed argument must be a non-null Integer, or the cast and unboxing throw.
        return ComposableSingletons$BottomToolbarSettingsScreenKt.arrowRightContent((m3_2) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
