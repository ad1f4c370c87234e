package com.fennoria.profile_edit_mky;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.Function3;

/**
 * Stateless adapter forwarding to the Misskey screen's singleton composable c.
 */
public final class MkyProfileEditComposable3B implements Function3 {
    @Override // kq.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MkyProfileEditScreenKt.c((m3_2) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
