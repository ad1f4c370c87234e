/*
 * Returns a message from FennoRia$collectFlows$4$1$11$1.sideMenuLongPressMessage() when invoked as
 * a Kotlin Function0.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$11$1.sideMenuLongPressMessage();
    }
}
