/*
 * Adapts Function3 to ComposableSingletons$MkyProfileEditScreenKt.c; arguments must arrive as
 * RowScope, Composer and Integer in that order, or a cast throws ClassCastException.
 */
package com.fennoria.profile_edit_mky;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class MkyProfileEditComposable3B implements Function3 {
    @Override // kq.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$MkyProfileEditScreenKt.c((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
