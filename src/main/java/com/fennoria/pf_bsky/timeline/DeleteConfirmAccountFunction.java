/*
 * Wraps a static handler as a one-argument callback: the received value is cast to TPAccount and
 * the handler's result is returned unchanged.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

public final class DeleteConfirmAccountFunction implements Function1 {
    @Override
    public final Object invoke(Object account) {
        return BsTimelineViewModel$showDeleteConfirmDialog$1.ignoreAccount((TPAccount) account);
    }
}
