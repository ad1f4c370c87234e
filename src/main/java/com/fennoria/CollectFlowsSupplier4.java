/*
 * Wraps one static message call as a Kotlin Function0, so each invoke returns that call's result.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsSupplier4 implements Function0 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$1.logCollectExceptionMessage();
    }
}
