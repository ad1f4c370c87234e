package com.fennoria.pf_core;

import kq.a_2;

/**
 * Zero-argument callback for one pager flow collector lambda.
 */
public final class PagerFlowIAction implements a_2 {
    @Override
    public final Object invoke() {
        return PagerFragmentImpl$collectPagerFragmentFlows$2$1$4.collectPagerFragmentFlows$lambda$8$lambda$7$lambda$6$lambda$7();
    }
}
