/*
 * Stateless Function0 returning
 * PagerFragmentImpl$collectPagerFragmentFlows$1$1$2$1.collectPagerFragmentFlows$lambda$8$lambda$6$lambda$5$lambda$2()
 * on each invoke.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class PagerFlowCAction implements Function0 {
    @Override
    public final Object invoke() {
        return PagerFragmentImpl$collectPagerFragmentFlows$1$1$2$1.collectPagerFragmentFlows$lambda$8$lambda$6$lambda$5$lambda$2();
    }
}
