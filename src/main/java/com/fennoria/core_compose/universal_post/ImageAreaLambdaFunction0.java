/*
 * When invoked, passes the page index and Function1 callback captured at construction to
 * UniversalImageAreaKt.onPageSelect and returns its result, so one prebuilt lambda can be handed
 * out for each page.
 */
package com.fennoria.core_compose.universal_post;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageAreaLambdaFunction0 implements Function0 {
    public final Function1 inner;
    public final int index;

    public ImageAreaLambdaFunction0(Function1 inner, int index) {
        this.inner = inner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return UniversalImageAreaKt.onPageSelect(index, inner);
    }
}
