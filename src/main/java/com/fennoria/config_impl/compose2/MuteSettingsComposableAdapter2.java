/*
 * Stateless three-argument adapter that casts its scope to e_2, its composer to the runtime a_2
 * and its change flags to Integer, then returns the mute settings item content.
 */
package com.fennoria.config_impl.compose2;

import app.ui.compose.e_2;

import kq.q_2;

public final class MuteSettingsComposableAdapter2 implements q_2 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$MuteSettingsScreenKt.muteSettingsItemContent((e_2) scope, (androidx.compose.runtime.a_2) composer, (Integer) changed);
    }
}
