/*
 * Exposes getRemovedMessage as a no-argument function, so the message is produced only when
 * invoked.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import functions.NoArgFunction;

public final class UnpinAntennaFirstAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyAntennasViewModel$unpinAntenna$1.getRemovedMessage();
    }
}
