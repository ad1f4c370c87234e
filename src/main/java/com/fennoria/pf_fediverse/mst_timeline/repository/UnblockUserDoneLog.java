/*
 * Adapts a static helper of MstBlockUserRepository$unblockUser$2 to Function0 and returns that
 * helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository;

import kq.Function0;

public final class UnblockUserDoneLog implements Function0 {
    @Override
    public Object invoke() {
        return MstBlockUserRepository$unblockUser$2.invokeSuspend$lambda$0();
    }
}
