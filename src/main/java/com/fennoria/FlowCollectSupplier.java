package com.fennoria;

import functions.NoArgFunction;

/**
 * Stateless supplier with a single result source, so it holds no kind and no captured arguments.
 */
public final class FlowCollectSupplier implements NoArgFunction {
    public FlowCollectSupplier() {
    }

    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$2$1$1.restoreScrollPosInitialMessage();
    }
}
