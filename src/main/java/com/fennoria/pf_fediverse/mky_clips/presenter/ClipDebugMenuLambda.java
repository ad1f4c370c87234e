/*
 * Wraps MkyClipDebugMenuPresenter.Content$lambda$0 as a NoArgFunction and returns its result.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import functions.NoArgFunction;

public final class ClipDebugMenuLambda implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyClipDebugMenuPresenter.Content$lambda$0();
    }
}
