/*
 * Adapts a three-argument call by casting its arguments to m3_2, Composer and Integer and
 * forwarding them to the mute-settings header row content.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.m3_2;

import kq.q_2;

import androidx.compose.runtime.Composer;

public final class MuteSettingsContentLambda2 implements q_2 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MuteSettingsScreenKt.headerRowContent((m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
