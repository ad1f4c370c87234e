/*
 * Stateless Function2 that hands the composer and change mask to
 * ComposableSingletons$ThemeConfigScreenKt.b and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Preview content of the theme config screen.
 */
public final class ThemePreviewContent implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$ThemeConfigScreenKt.b((Composer) composer, (Integer) changed);
    }
}
