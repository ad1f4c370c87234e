/*
 * A stateless two-argument composable callback that casts its arguments and delegates to
 * ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsItem.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsMuteLambda implements Function2 {
    @Override // Function2
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsItem((Composer) composer, (Integer) changed);
    }
}
