/*
 * Supplies a value on demand by returning the result of getToolbarLoadingLogMessage from the pager
 * flow collection code, doing nothing else.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class PagerFlowsSupplier implements Function0 {
    public PagerFlowsSupplier() {
    }

    @Override
    public final Object invoke() {
        return PagerFragmentImpl$collectPagerFragmentFlows$1$1$1.getToolbarLoadingLogMessage();
    }
}
