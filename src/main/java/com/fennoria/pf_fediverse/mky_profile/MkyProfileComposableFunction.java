/*
 * Three-argument Compose callback that casts its arguments to an m3_2, a Composer and a boxed
 * Integer and returns ComposableSingletons$MkyProfileScreenKt.content for them. The Integer is
 * unboxed, so a null third argument throws.
 */
package com.fennoria.pf_fediverse.mky_profile;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kotlin.jvm.functions.Function3;

public final class MkyProfileComposableFunction implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        m3_2 it = (m3_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        return ComposableSingletons$MkyProfileScreenKt.content(it, composer, intValue);
    }
}
