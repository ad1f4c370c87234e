/*
 * Exposes renderThemeItemD as a Function3, casting the three arguments to LayoutScope, Composer
 * and Integer before forwarding and returning its result.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.LayoutScope;

import androidx.compose.runtime.Composer;

import functions.Function3;

public final class ThemeConfigComposable2 implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ComposableSingletons$ThemeConfigScreenKt.renderThemeItemD((LayoutScope) p1, (Composer) p2, (Integer) p3);
    }
}
