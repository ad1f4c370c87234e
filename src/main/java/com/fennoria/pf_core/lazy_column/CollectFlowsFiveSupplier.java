/*
 * Returns, on each invoke, the result of the static
 * LazyColumnFragmentDelegate$commonCollectFlows$5$1$1.getSnackbarLabel(); the class holds no state
 * and takes no input.
 */
package com.fennoria.pf_core.lazy_column;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsFiveSupplier implements Function0 {
    public CollectFlowsFiveSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnFragmentDelegate$commonCollectFlows$5$1$1.getSnackbarLabel();
    }
}
