/*
 * Returns, on each invoke, whatever FennoRia$collectFlows$2$1$1.restoreScrollPosInitialMessage
 * returns, and holds no state of its own.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class FlowCollectSupplier implements Function0 {
    public FlowCollectSupplier() {
    }

    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$2$1$1.restoreScrollPosInitialMessage();
    }
}
