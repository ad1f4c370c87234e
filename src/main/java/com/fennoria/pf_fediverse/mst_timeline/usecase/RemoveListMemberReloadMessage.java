/*
 * Adapts a static helper of MstRemoveListMemberUseCase$startAsync$list$1$2 to Function0 and
 * returns that helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import kq.Function0;

public final class RemoveListMemberReloadMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstRemoveListMemberUseCase$startAsync$list$1$2.invokeSuspend$lambda$0();
    }
}
