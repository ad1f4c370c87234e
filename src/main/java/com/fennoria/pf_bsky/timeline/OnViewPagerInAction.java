/*
 * Exposes the static requestFocusEventMessage handler used on view pager entry as a Function0 and
 * passes its result through.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class OnViewPagerInAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsTimelineFragment$onActivatedOnViewPagerIn$2.requestFocusEventMessage();
    }
}
