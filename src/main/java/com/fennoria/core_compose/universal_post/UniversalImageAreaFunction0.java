/*
 * When invoked, passes the index and Function1 callback captured at construction to
 * UniversalImageAreaKt.onIndicatorClick and returns its result, giving each indicator its own
 * prebuilt click lambda.
 */
package com.fennoria.core_compose.universal_post;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UniversalImageAreaFunction0 implements Function0 {
    public final Function1 inner;
    public final int index;

    public UniversalImageAreaFunction0(Function1 inner, int index) {
        this.inner = inner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return UniversalImageAreaKt.onIndicatorClick(index, inner);
    }
}
