/*
 * Stateless Function0 whose invoke returns whatever BsPinRepository$unpin$2.unpin$lambda$2
 * returns.
 */
package com.fennoria.pf_bsky.timeline.repository;

import kotlin.jvm.functions.Function0;

public final class UnpinAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsPinRepository$unpin$2.unpin$lambda$2();
    }
}
