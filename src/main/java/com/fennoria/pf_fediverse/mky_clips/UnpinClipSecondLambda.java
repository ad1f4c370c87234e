/*
 * Wraps MkyClipsViewModel$unpinClip$2.invokeSuspend$lambda$0 as a NoArgFunction and returns its
 * result.
 */
package com.fennoria.pf_fediverse.mky_clips;

import functions.NoArgFunction;

public final class UnpinClipSecondLambda implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyClipsViewModel$unpinClip$2.invokeSuspend$lambda$0();
    }
}
