/*
 * Returns the reply message from the collect-flows helper on each invoke and keeps no state of its
 * own.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class FlowCollectorSupplier implements Function0 {
    @Override
    public final Object invoke() {
        Object data = FennoRia$collectFlows$4$1$3$1.getReplyMessage();
        return data;
    }
}
