/*
 * Supplies the done message from CacheDeleteUseCase$start$2 each time it is invoked.
 */
package com.fennoria.config_impl.task;

import kq.NoArgFunction;

public final class CacheDeleteTaskSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return CacheDeleteUseCase$start$2.getDoneMessage();
    }
}
