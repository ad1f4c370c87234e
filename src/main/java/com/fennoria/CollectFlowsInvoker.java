package com.fennoria;

import functions.NoArgFunction;

/**
 * Zero-argument function that only forwards to one static message producer.
 */
public final class CollectFlowsInvoker implements NoArgFunction {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$11$1.sideMenuLongPressMessage();
    }
}
