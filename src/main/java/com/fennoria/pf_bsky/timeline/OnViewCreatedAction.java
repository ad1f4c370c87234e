package com.fennoria.pf_bsky.timeline;

import functions.NoArgFunction;

/**
 * Supplies the focus-request event once the fragment's view is created.
 */
public final class OnViewCreatedAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return BsTimelineFragment$onViewCreated$2.requestFocusEventMessage();
    }
}
