/*
 * Returns, on each invoke, the result of the static
 * LazyColumnFragmentDelegate$commonCollectFlows$4$1$1.getReloadStartMessage(); the class holds no
 * state and takes no input.
 */
package com.fennoria.pf_core.lazy_column;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsFourSupplier implements Function0 {
    public CollectFlowsFourSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnFragmentDelegate$commonCollectFlows$4$1$1.getReloadStartMessage();
    }
}
