package com.fennoria.pf_bsky.timeline.presenter;

import functions.NoArgFunction;

/**
 * Deferred status debug menu action.
 */
public final class StatusDebugMenuAction implements NoArgFunction {
    /**
     * Holds no state, so one instance can be shared and invoked any number of times.
     */
    @Override
    public final Object invoke() {
        return BsStatusDebugMenuPresenter.emptyAction();
    }
}
