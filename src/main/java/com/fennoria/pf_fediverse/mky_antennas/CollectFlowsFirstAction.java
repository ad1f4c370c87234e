/*
 * Wraps the static provideValue call as a no-argument function that returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import functions.NoArgFunction;

public final class CollectFlowsFirstAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyAntennasFragment$collectFlows$1$1$1$1.provideValue();
    }
}
