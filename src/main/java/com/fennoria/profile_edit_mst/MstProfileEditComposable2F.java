/*
 * Adapts Function2 to ComposableSingletons$MstProfileEditScreenKt.a, casting the first argument to
 * Composer and unboxing the second Integer.
 */
package com.fennoria.profile_edit_mst;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MstProfileEditComposable2F implements Function2 {
    @Override
    public final Object invoke(  Object obj,   Object obj2) {
        return ComposableSingletons$MstProfileEditScreenKt.a((Composer) obj, ((Integer) obj2).intValue());
    }
}
