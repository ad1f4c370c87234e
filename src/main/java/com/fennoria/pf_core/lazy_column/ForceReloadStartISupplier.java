/*
 * Returns, on each invoke, whatever LazyColumnForceReloadUseCase2$start$1.startMessage() returns;
 * the class keeps no state and takes no input.
 */
package com.fennoria.pf_core.lazy_column;

import kotlin.jvm.functions.Function0;

public final class ForceReloadStartISupplier implements Function0 {
    public ForceReloadStartISupplier() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return LazyColumnForceReloadUseCase2$start$1.startMessage();
    }
}
