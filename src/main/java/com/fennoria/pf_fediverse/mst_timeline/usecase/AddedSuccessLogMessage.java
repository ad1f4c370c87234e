/*
 * Adapts a static helper of MstAddListMemberUseCase$startAsync$result$1$2 to Function0 and returns
 * that helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import kq.Function0;

public final class AddedSuccessLogMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstAddListMemberUseCase$startAsync$result$1$2.invokeSuspend$lambda$0();
    }
}
