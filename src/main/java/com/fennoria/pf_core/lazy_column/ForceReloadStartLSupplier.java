package com.fennoria.pf_core.lazy_column;

import functions.NoArgFunction;

/**
 * Stateless supplier; each call returns the result of one static message helper.
 */
public final class ForceReloadStartLSupplier implements NoArgFunction {
    public ForceReloadStartLSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnForceReloadUseCase2$start$1.doneStartAfterLogicMessage();
    }
}
