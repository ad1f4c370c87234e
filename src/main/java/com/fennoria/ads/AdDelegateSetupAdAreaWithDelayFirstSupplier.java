/*
 * Wraps AdDelegate$setupAdAreaWithDelay$1.delayingLogMessage() as a NoArgFunction, so the message
 * is only produced when invoke runs.
 */
package com.fennoria.ads;

import functions.NoArgFunction;

public final class AdDelegateSetupAdAreaWithDelayFirstSupplier implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return AdDelegate$setupAdAreaWithDelay$1.delayingLogMessage();
    }
}
