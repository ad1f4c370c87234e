package com.fennoria;

import function.NoArgFunction;

/**
 * Captures nothing and always returns the collect-start message.
 */
public final class ProfileSyncFactory implements NoArgFunction {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$2.getCollectStartMessage();
    }
}
