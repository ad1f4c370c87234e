/*
 * Defers a call on a captured string: invoke() passes $reactorHandle to
 * BlueskySearchDelegate.deferredMessage when $captured is 0, and otherwise to
 * MastodonPublishViewModel.deferredMessage.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

// Several lambdas share this class; $captured selects which body runs.
public final class DeferredStringCall implements Function0 {
    public final int $captured;
    public final String $reactorHandle;

    public DeferredStringCall(String str, int i) {
        this.$captured = i;
        this.$reactorHandle = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$captured) {
            case 0:
                return BlueskySearchDelegate.deferredMessage(this.$reactorHandle);
            // Every $captured other than 0 lands here, negatives included.
            default:
                return MastodonPublishViewModel.deferredMessage(this.$reactorHandle);
        }
    }
}
