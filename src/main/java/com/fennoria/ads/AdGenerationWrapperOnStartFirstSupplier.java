/*
 * Wraps AdGenerationWrapper$onStart$2.longSleepStartLogMessage() as a NoArgFunction, producing the
 * message only when invoke runs.
 */
package com.fennoria.ads;

import functions.NoArgFunction;

public final class AdGenerationWrapperOnStartFirstSupplier implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return AdGenerationWrapper$onStart$2.longSleepStartLogMessage();
    }
}
