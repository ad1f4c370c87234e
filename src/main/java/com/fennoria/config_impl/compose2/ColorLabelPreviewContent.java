/*
 * Stateless Function2 that passes the composer and change mask to
 * ComposableSingletons$ColorLabelConfigScreenKt.b; it captures nothing, so one instance can be
 * reused.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Preview content of the color label config screen.
 */
public final class ColorLabelPreviewContent implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$ColorLabelConfigScreenKt.b((Composer) composer, (Integer) changed);
    }
}
