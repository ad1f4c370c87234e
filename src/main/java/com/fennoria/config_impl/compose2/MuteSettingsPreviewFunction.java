/*
 * A stateless Function3 adapter that casts a row scope, a composer and integer flags from its
 * untyped arguments. It returns whatever renderMuteSettingsNote produces for them, and an argument
 * of the wrong type fails at the cast.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class MuteSettingsPreviewFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope layoutScope = (RowScope) obj;
        Composer composer = (Composer) obj2;
        Integer flags = (Integer) obj3;
        return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsNote(layoutScope, composer, flags);
    }
}
