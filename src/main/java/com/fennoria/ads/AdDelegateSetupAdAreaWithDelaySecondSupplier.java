/*
 * Wraps AdDelegate$setupAdAreaWithDelay$1.delayDoneLogMessage() as a NoArgFunction, producing the
 * message only when invoke runs.
 */
package com.fennoria.ads;

import functions.NoArgFunction;

public final class AdDelegateSetupAdAreaWithDelaySecondSupplier implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return AdDelegate$setupAdAreaWithDelay$1.delayDoneLogMessage();
    }
}
