/*
 * Zero-argument function that returns a message built from the stored flag, with the message
 * method chosen by the stored id.
 */
package com.fennoria;

import com.fennoria.core_fediverse.repository.FediverseFollowRelationRepository;
import functions.NoArgFunction;

public final class FlagSupplier implements NoArgFunction {
    public final boolean flag;
    public final int id;

    public FlagSupplier(boolean flag, int id) {
        this.id = id;
        this.flag = flag;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Only id 0 uses the touch-mode message; every other id, negative ones included, returns
        // the formatted done message.
        switch (this.id) {
            case 0:
                return FennoRia.touchModeMessage(this.flag);
            default:
                return FediverseFollowRelationRepository.formatDoneMessage(this.flag);
        }
    }
}
