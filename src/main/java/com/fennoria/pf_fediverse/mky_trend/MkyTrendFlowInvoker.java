/*
 * Holds no state and returns whatever collectFlowsLambda produces on each call.
 */
package com.fennoria.pf_fediverse.mky_trend;

import kq.a_2;

public final class MkyTrendFlowInvoker implements a_2 {

    @Override
    public Object invoke() {
        return MkyTrendFragment$collectFlows$1$1$1$1.collectFlowsLambda();
    }
}
