/*
 * Returns, on each call, the result of one static no-argument method.
 */
package com.fennoria;

public final class CollectFlowsSupplier implements functions.NoArgFunction {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$1$1$1.initialValueSkipMessage();
    }
}
