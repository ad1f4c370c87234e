/*
 * Hands out AdDelegate$onStart$1's start log message, fetching it anew on every invoke call.
 */
package com.fennoria.ads;

import functions.NoArgFunction;

public final class AdDelegateOnStartSupplier implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return AdDelegate$onStart$1.startLogMessage();
    }
}
