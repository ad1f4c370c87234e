package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

/**
 * Adapts a three-argument call into the dialog's composable content. The arguments are cast in
 * order to m3_2, Composer and Integer.
 */
public final class BlueskyReauthDialogComposable implements q_2 {
    public BlueskyReauthDialogComposable() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A wrong argument order or type throws ClassCastException at call time.
        return ComposableSingletons$BlueskyReauthDialogKt.blueskyReauthDialogContent2((m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
