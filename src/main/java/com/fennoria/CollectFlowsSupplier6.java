/*
 * Supplies the static closeDrawersMessage() result each time this Kotlin Function0 is invoked.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsSupplier6 implements Function0 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$11$1.closeDrawersMessage();
    }
}
