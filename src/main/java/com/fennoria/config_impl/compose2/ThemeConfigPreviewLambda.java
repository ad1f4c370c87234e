/*
 * A stateless three-argument lambda that casts its scope, Composer and flags and forwards them to
 * renderThemeItemC, returning its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class ThemeConfigPreviewLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$ThemeConfigScreenKt.renderThemeItemC((c0.m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
