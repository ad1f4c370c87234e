/*
 * Wraps a key and an index in a no-argument callback that passes both to appendPosition.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import kq.a_2;

public final /* synthetic */ class CoordinatorInvoker implements a_2 {
    public final /* synthetic */ int index;
    public final /* synthetic */ String key;

    public /* synthetic */ CoordinatorInvoker(String str, int index) {
        this.key = str;
        this.index = index;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // The arguments are passed in the opposite order from the constructor: index first, then
        // key.
        return MkyTimelineCoordinatorKt$rememberMkyTimelineCoordinator$1$1.appendPosition(this.index, this.key);
    }
}
