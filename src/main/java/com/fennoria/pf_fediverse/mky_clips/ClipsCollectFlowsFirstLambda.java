/*
 * Wraps the static MkyClipsFragment$collectFlows$2$1$1$1.emit$lambda$0 as a NoArgFunction and
 * returns its result unchanged on each invoke call.
 */
package com.fennoria.pf_fediverse.mky_clips;

import functions.NoArgFunction;

public final class ClipsCollectFlowsFirstLambda implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyClipsFragment$collectFlows$2$1$1$1.emit$lambda$0();
    }
}
