/*
 * Adapts a Kotlin no-argument function so each invoke returns the flow-collection helper's
 * provideValue.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsSupplier3 implements Function0 {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FennoRia$collectFlows$3$1$1.provideValue();
    }
}
