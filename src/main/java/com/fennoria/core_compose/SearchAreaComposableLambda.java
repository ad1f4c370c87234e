/*
 * For kind 0, forwards the Composer and flags to ComposableSingletons$SearchAreaKt.m; for other
 * kinds, it only tests the flags and calls nothing else.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SearchAreaComposableLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;

    public SearchAreaComposableLambda(int i) {
        this.kind = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$SearchAreaKt.m((Composer) obj, ((Integer) obj2).intValue());
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The second argument is false only when the low two bits of intValue equal 2, so
                // intValue 2 or 6 gives false and 3 gives true. When s returns false, F is called;
                // otherwise nothing follows.
                if (!composer.s(intValue & 1, (intValue & 3) != 2)) {
                    composer.F();
                }
                return Unit.INSTANCE;
        }
    }
}
