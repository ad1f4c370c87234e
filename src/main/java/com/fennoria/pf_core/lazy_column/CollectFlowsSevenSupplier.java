package com.fennoria.pf_core.lazy_column;

import functions.NoArgFunction;

/**
 * Stateless supplier; each call forwards to one static message helper.
 */
public final class CollectFlowsSevenSupplier implements NoArgFunction {
    public CollectFlowsSevenSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnFragmentDelegate$commonCollectFlows$7$1$1.scrollToTopMessage();
    }
}
