/*
 * Stateless; every invoke returns getStartActivityLabel's result, deferring that label until
 * needed.
 */
package com.fennoria.publish_common.usecase;

import functions.NoArgFunction;

public final class VideoEditCancelInvoker implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return VideoAttachDelegate$startEditVideo$1.getStartActivityLabel();
    }
}
