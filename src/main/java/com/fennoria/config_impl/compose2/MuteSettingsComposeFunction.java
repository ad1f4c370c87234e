/*
 * A stateless Function3 that casts its arguments to RowScope, Composer and Integer, forwards them
 * to renderMuteSettingsItemC and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class MuteSettingsComposeFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsItemC((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
