package com.fennoria.pf_bsky.timeline;

import functions.NoArgFunction;

/**
 * Supplies the focus-request event when the fragment becomes active in the pager.
 */
public final class OnViewPagerInAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return BsTimelineFragment$onActivatedOnViewPagerIn$2.requestFocusEventMessage();
    }
}
