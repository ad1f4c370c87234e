/*
 * Each invoke call delegates to one static helper and returns its result unchanged; no state is
 * kept.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsSupplier5 implements Function0<Object> {
    public CollectFlowsSupplier5() {
    }

    @Override
    public Object invoke() {
        return FennoRia$collectFlows$4$1$10$1.logCollectWithActivityFlowMessage();
    }
}
