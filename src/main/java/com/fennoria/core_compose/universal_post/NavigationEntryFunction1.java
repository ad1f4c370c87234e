/*
 * Maps one argument by dispatchKind. Kind 0 passes an Integer to UniversalImageAreaKt.exitOffset.
 * Any other kind treats the argument as a navigation entry and returns its destination only when
 * that destination matches the entry, and null otherwise.
 */
package com.fennoria.core_compose.universal_post;

import androidx.navigation.c_2;
import androidx.navigation.d_2;

import kotlin.jvm.functions.Function1;

public final class NavigationEntryFunction1 implements Function1 {
        public NavigationEntryFunction1(int dispatchKind) {
                this.dispatchKind = dispatchKind;
    }
    public final int dispatchKind;

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.exitOffset((Integer) arg0);
            default -> {
                c_2 entry = (c_2) arg0;
                // getClass forces a NullPointerException here for a null entry, before any field
                // is read.
                entry.getClass();
                d_2 destination = entry.c;
                // Null is returned both when the entry has no destination and when destination.g.c
                // differs from entry.b.e, so callers must handle null.
                yield destination == null || destination.g.c != entry.b.e
                        ? null
                        : destination;
            }
        };
    }
}
