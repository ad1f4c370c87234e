/*
 * Zero-argument function whose invoke call returns the result of the static
 * reload-and-update-unread method.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsSupplier2 implements Function0 {
    public CollectFlowsSupplier2() {
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return FennoRia$collectFlows$1$1$1.reloadTabAndUpdateUnreadMessage();
    }
}
