/*
 * Returns, on each invoke, whatever
 * LazyColumnForceReloadUseCase2$start$1.doneStartAfterLogicMessage() returns; the class keeps no
 * state and takes no input.
 */
package com.fennoria.pf_core.lazy_column;

import kotlin.jvm.functions.Function0;

public final class ForceReloadStartLSupplier implements Function0 {
    public ForceReloadStartLSupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnForceReloadUseCase2$start$1.doneStartAfterLogicMessage();
    }
}
