package com.fennoria.pf_core.lazy_column;

import functions.NoArgFunction;

/**
 * Stateless supplier; each call forwards to one static message helper.
 */
public final class CollectFlowsFiveSupplier implements NoArgFunction {
    public CollectFlowsFiveSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnFragmentDelegate$commonCollectFlows$5$1$1.getSnackbarLabel();
    }
}
