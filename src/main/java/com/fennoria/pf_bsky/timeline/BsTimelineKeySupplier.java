/*
 * Holds a string key and an integer index and, when invoked, returns appendPosition's result for
 * them, passing the index first and the key second.
 */
package com.fennoria.pf_bsky.timeline;

import kotlin.jvm.functions.Function0;

public final class BsTimelineKeySupplier implements Function0 {
    public final int index;
    public final String key;

    public BsTimelineKeySupplier(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        String key = this.key;
        return BsTimelineCoordinatorKt$rememberBsTimelineCoordinator$1$1.appendPosition(this.index, key);
    }
}
