package com.fennoria.pf_core;

import kq.a_2;

/**
 * No-argument supplier that delegates every call to the pager's toolbar-loading log message.
 */
public final class PagerFlowsSupplier implements a_2 {
    public PagerFlowsSupplier() {
    }

    @Override
    public final Object invoke() {
        return PagerFragmentImpl$collectPagerFragmentFlows$1$1$1.getToolbarLoadingLogMessage();
    }
}
