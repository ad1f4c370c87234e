/*
 * Exposes the static requestFocusEventMessage handler used after view creation as a Function0 and
 * passes its result through.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class OnViewCreatedAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsTimelineFragment$onViewCreated$2.requestFocusEventMessage();
    }
}
