/*
 * Exposes the static provideValue call as a no-argument function and returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import functions.NoArgFunction;

public final class CollectFlowsSecondAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyAntennasFragment$collectFlows$2$1$1$1.provideValue();
    }
}
