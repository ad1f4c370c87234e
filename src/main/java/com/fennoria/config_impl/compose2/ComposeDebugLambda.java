/*
 * Stateless two-argument callback that casts its arguments to a Composer and an Integer and passes
 * them to ComposableSingletons$MainSettingsScreenKt.renderLoginInfoDeleteLabel.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class ComposeDebugLambda implements p_2 {
    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$MainSettingsScreenKt.renderLoginInfoDeleteLabel((Composer) obj, (Integer) obj2);
    }

    public ComposeDebugLambda() {
    }
}
