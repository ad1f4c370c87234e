/*
 * Stateless Function3 that forwards a LayoutScope, composer and change mask to
 * ComposableSingletons$ThemeConfigScreenKt.c; it captures nothing, so instances are
 * interchangeable.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.LayoutScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Content lambda of the theme config screen.
 */
public final class ThemeConfigContent implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$ThemeConfigScreenKt.c((LayoutScope) scope, (Composer) composer, (Integer) changed);
    }
}
