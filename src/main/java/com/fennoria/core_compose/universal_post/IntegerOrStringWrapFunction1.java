/*
 * Maps one argument by dispatchKind. Kind 0 passes an Integer to
 * UniversalPostView2Kt.emptyPostViewIntCallback4, and every other kind wraps a String in a new
 * y1_2.
 */
package com.fennoria.core_compose.universal_post;

import java.util.Objects;

import k3.y1_2;

import kotlin.jvm.functions.Function1;

public final class IntegerOrStringWrapFunction1 implements Function1 {
    public final int dispatchKind;

    public IntegerOrStringWrapFunction1(int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalPostView2Kt.emptyPostViewIntCallback4((Integer) arg0);
            // requireNonNull throws NullPointerException for a null argument, so y1_2 is never
            // built from null. A value that is not a String fails earlier, at the cast.
            default -> new y1_2(Objects.requireNonNull((String) arg0));
        };
    }
}
