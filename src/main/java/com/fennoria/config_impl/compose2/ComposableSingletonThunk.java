/*
 * Stateless three-argument adapter that casts its arguments and forwards them unchanged to
 * renderMuteSettingsItemD, returning that call's result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class ComposableSingletonThunk implements q_2 {

    public ComposableSingletonThunk() {
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsItemD((m3_2) p1, (Composer) p2, (Integer) p3);
    }
}
