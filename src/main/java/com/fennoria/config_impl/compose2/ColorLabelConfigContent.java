/*
 * Stateless Function3 that forwards the Compose scope, composer and change mask to
 * ComposableSingletons$ColorLabelConfigScreenKt.a and returns its result.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.ComposeScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Content lambda of the color label config screen.
 */
public final class ColorLabelConfigContent implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$ColorLabelConfigScreenKt.a((ComposeScope) scope, (Composer) composer, (Integer) changed);
    }
}
