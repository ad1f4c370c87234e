/*
 * A stateless no-argument callback that returns whatever getRequestFocusEventName produces, each
 * time it is invoked.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kq.a_2;

public final /* synthetic */ class OnActivatedInvoker implements a_2 {
    @Override // kq.a_2
    public final Object invoke() {
        return MkyTimelineFragment2$onActivatedOnViewPagerIn$2.getRequestFocusEventName();
    }
}
