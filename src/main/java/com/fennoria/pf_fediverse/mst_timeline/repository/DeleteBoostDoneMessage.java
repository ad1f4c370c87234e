/*
 * Adapts a static helper of MstBoostRepository$deleteBoost$2 to Function0 and returns that
 * helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository;

import kq.Function0;

public final class DeleteBoostDoneMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstBoostRepository$deleteBoost$2.invokeSuspend$lambda$0();
    }
}
