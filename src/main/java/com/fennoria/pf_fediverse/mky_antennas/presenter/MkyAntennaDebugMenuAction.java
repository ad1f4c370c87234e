/*
 * Exposes noOpAction as a no-argument function and returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import functions.NoArgFunction;

public final class MkyAntennaDebugMenuAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyAntennaDebugMenuPresenter.noOpAction();
    }
}
