/*
 * Stateless Kotlin Function2 that casts its arguments to a Composer and an Integer. It passes
 * them, with the Integer unboxed, to a static lambda in ComposableSingletons$BlueskyLoginScreenKt.
 */
package com.fennoria.login_bluesky;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BlueskyLoginSingletonFunction2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        return ComposableSingletons$BlueskyLoginScreenKt.lambda_8$lambda_7$lambda_6$lambda_1((Composer) first, ((Integer) second).intValue());
    }
}
