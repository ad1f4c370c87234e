/*
 * Adapts a static helper of MstRemoveListMemberUseCase2$removeListMember$2$2 to Function0 and
 * returns that helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import kq.Function0;

public final class RemoveListMember2ReloadMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstRemoveListMemberUseCase2$removeListMember$2$2.invokeSuspend$lambda$0();
    }
}
