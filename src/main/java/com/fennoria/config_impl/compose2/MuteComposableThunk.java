/*
 * Stateless three-argument adapter that casts its inputs and delegates to renderMuteSettingsItemE,
 * returning whatever that call returns.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class MuteComposableThunk implements q_2 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsItemE((m3_2) p1, (Composer) p2, (Integer) p3);
    }
}
