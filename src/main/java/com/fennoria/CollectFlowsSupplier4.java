package com.fennoria;

import kq.NoArgFunction;

/**
 * Always returns the collect-exception log message, whatever the caller's state.
 */
public final class CollectFlowsSupplier4 implements NoArgFunction {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$1.logCollectExceptionMessage();
    }
}
