/*
 * Kotlin Function2 whose only state is a kind chosen at construction. Kind 0 passes a Composer and
 * an unboxed Integer to lockIcon$lambda$2. Any other kind casts the first argument to t_2 and
 * calls its q method with the unboxed Integer.
 */
package com.fennoria.login_bluesky;

import androidx.compose.runtime.Composer;

import x2.t_2;

import kotlin.jvm.functions.Function2;

public final class Composable2Function implements Function2 {
    public final int kind;

    public Composable2Function(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // Both branches unbox the second argument, so a null there throws NullPointerException
        // whatever the kind.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$BlueskyLoginScreenKt.lockIcon$lambda$2((Composer) first, ((Integer) second).intValue());
            default:
                return ((t_2) first).q(((Integer) second).intValue());
        }
    }
}
