/*
 * Dispatches a Composer and Integer flags to one of two composable singletons:
 * ComposableSingletons$SearchAreaKt.n for kind 0 and ComposableSingletons$MkyProfileEditScreenKt.i
 * for any other kind. No state beyond kind is captured.
 */
package com.fennoria.core_compose;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SearchAreaProfileEditLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;

    public SearchAreaProfileEditLambda(int i) {
        this.kind = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$SearchAreaKt.n((Composer) obj, ((Integer) obj2).intValue());
            default:
                return ComposableSingletons$MkyProfileEditScreenKt.i((Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
