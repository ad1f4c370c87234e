package com.fennoria.pf_core.lazy_column;

import functions.NoArgFunction;

/**
 * Stateless supplier; each call forwards to one static message helper.
 */
public final class CollectFlowsFourSupplier implements NoArgFunction {
    public CollectFlowsFourSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnFragmentDelegate$commonCollectFlows$4$1$1.getReloadStartMessage();
    }
}
