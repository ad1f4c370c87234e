/*
 * Kotlin no-argument function whose every invoke returns the static getNoDmMessage() result.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class FlowCollectorBInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$4$1.getNoDmMessage();
    }
}
