/*
 * Exposes getTargetNotFoundMessage as a no-argument function, deferring the message until it is
 * invoked.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import functions.NoArgFunction;

public final class UnpinAntennaSecondAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyAntennasViewModel$unpinAntenna$1.getTargetNotFoundMessage();
    }
}
