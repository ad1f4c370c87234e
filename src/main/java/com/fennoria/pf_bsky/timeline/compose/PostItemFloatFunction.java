/*
 * Holds two stateless one-argument functions chosen by variant: variant 0 hands a Float to the
 * scaledSize helper, and any other variant ignores its argument and always returns TRUE.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

public final class PostItemFloatFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public PostItemFloatFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsPostItemKt.scaledSize((Float) argument);
            default:
                return Boolean.TRUE;
        }
    }
}
