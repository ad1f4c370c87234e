/*
 * Adapts Function3 to ComposableSingletons$MkyProfileEditScreenKt.j, casting arguments to
 * RowScope, Composer and Integer in order; mismatched types throw at the casts.
 */
package com.fennoria.profile_edit_mky;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class MkyProfileEditComposable3A implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MkyProfileEditScreenKt.j((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
