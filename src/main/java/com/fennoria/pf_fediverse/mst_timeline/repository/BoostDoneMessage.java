/*
 * Adapts a static helper of MstBoostRepository$boost$2 to the kotlin.jvm.functions Function0
 * interface and returns that helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository;

import kotlin.jvm.functions.Function0;

public final class BoostDoneMessage implements Function0 {
    @Override
    public Object invoke() {
        return MstBoostRepository$boost$2.invokeSuspend$lambda$0();
    }
}
