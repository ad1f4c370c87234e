/*
 * Handles one argument by dispatchKind. Kind 0 passes a String to
 * UniversalPostView2Kt.emptyStringCallback. Any other kind treats the argument as an h3.j0_2
 * writer, calls its a method with the key c0_2.e_4 and the value vp.c0_2.a, and returns that same
 * value.
 */
package com.fennoria.core_compose.universal_post;

import h3.c0_2;
import h3.g0_2;

import kotlin.jvm.functions.Function1;

public final class PreferenceWriteFunction1 implements Function1 {
        public PreferenceWriteFunction1(int dispatchKind) {
                this.dispatchKind = dispatchKind;
    }
    public final int dispatchKind;

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalPostView2Kt.emptyStringCallback((String) arg0);
            default -> {
                h3.j0_2 writer = (h3.j0_2) arg0;
                rq.j_2<Object>[] properties = g0_2.a;
                h3.i0_2 key = c0_2.e_4;
                vp.c0_2 unit = vp.c0_2.a;
                writer.a(key, unit);
                // The value handed to writer.a is also the value returned, so every call of the
                // non-zero kind returns vp.c0_2.a.
                yield unit;
            }
        };
    }
}
