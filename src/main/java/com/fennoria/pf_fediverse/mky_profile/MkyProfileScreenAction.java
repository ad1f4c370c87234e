/*
 * Zero-argument action that binds a String to a Function1 callback. Invoking it calls
 * MkyProfileScreenKt.invokeTextCallback with the string first and the callback second, the reverse
 * of field order.
 */
package com.fennoria.pf_fediverse.mky_profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MkyProfileScreenAction implements Function0 {
    public final /* synthetic */ Function1 f$0;
    public final /* synthetic */ String f$1;

    public /* synthetic */ MkyProfileScreenAction(Function1 callback, String str) {
        this.f$0 = callback;
        this.f$1 = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MkyProfileScreenKt.invokeTextCallback(this.f$1, this.f$0);
    }
}
