package com.fennoria;

import functions.NoArgFunction;

/**
 * Stateless supplier that always delegates to one fixed provider.
 */
public final class CollectFlowsSupplier3 implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FennoRia$collectFlows$3$1$1.provideValue();
    }
}
