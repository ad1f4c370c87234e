/*
 * Holds no state and, on each invoke, returns what getTabColorChangedMessage returns.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class FennoRiaCollectFlowsSupplier implements Function0 {
    public FennoRiaCollectFlowsSupplier() {
    }
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$9$1.getTabColorChangedMessage();
    }
}
