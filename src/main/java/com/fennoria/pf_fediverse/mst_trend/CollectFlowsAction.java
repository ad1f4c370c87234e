/*
 * Adapts a static helper of MstTrendFragment$collectFlows$1$1$1$1 to Function0 and returns that
 * helper's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_trend;

import kq.Function0;

public final class CollectFlowsAction implements Function0 {
    @Override
    public Object invoke() {
        return MstTrendFragment$collectFlows$1$1$1$1.invokeSuspend$lambda$0$0$0();
    }
}
