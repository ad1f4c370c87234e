/*
 * Holds no state; each invoke returns what getCopyStartMessage supplies, so the message is built
 * lazily.
 */
package com.fennoria.publish_common.usecase;

import functions.NoArgFunction;

public final class StartEditVideoInvoker implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return VideoAttachDelegate$startEditVideo$1.getCopyStartMessage();
    }
}
