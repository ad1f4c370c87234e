/*
 * Adapts a static helper of MstFollowUnfollowUseCase2$execute$3 to Function0 and returns that
 * helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import kq.Function0;

public final class CompletionLogMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstFollowUnfollowUseCase2$execute$3.invokeSuspend$lambda$0();
    }
}
