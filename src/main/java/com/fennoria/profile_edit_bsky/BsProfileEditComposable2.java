/*
 * Adapts the generic Function2 call to ComposableSingletons$BsProfileEditScreenKt.a by casting the
 * first argument to Composer and unboxing the second Integer.
 */
package com.fennoria.profile_edit_bsky;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BsProfileEditComposable2 implements Function2 {
    @Override // kq.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$BsProfileEditScreenKt.a((Composer) obj, ((Integer) obj2).intValue());
    }
}
