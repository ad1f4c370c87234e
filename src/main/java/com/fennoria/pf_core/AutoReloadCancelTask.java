/*
 * Stateless Function0 that returns the result of
 * TabContentViewModel$reserveAutoReload$1.reserveAutoReload$lambda$18 each time it is invoked.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class AutoReloadCancelTask implements Function0 {
    @Override
    public final Object invoke() {
        return TabContentViewModel$reserveAutoReload$1.reserveAutoReload$lambda$18();
    }
}
