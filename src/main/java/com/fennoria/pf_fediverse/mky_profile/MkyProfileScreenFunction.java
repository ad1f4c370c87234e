/*
 * Three-argument callback that pairs a stored b_2 text with a Function1. It forwards both, with an
 * unboxed Integer, a d_2 and an l_2, to MkyProfileScreenKt.handleLinkTagClick.
 */
package com.fennoria.pf_fediverse.mky_profile;

import f2.d_2;

import k3.b_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import y3.l_2;

public final class MkyProfileScreenFunction implements Function3 {
    public final /* synthetic */ Function1 f$0;
    public final /* synthetic */ b_2 f$1;

    public /* synthetic */ MkyProfileScreenFunction(Function1 callback, b_2 text) {
        this.f$1 = text;
        this.f$0 = callback;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument must be a non-null Integer, since it is unboxed before the call.
        int intValue = ((Integer) obj).intValue();
        d_2 second = (d_2) obj2;
        l_2 third = (l_2) obj3;
        return MkyProfileScreenKt.handleLinkTagClick(this.f$1, this.f$0, intValue, second, third);
    }
}
