/*
 * Supplies the view-model events value by forwarding each invoke call to the static reflectSuffix
 * accessor.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class ViewModelEventsSupplier implements Function0 {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FennoRia$setViewModelEvents$9$1$2$1.reflectSuffix();
    }
}
