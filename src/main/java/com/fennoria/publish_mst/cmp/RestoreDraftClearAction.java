package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the draft restore's restored message supplier.
 */
public final class RestoreDraftClearAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$restoreFromDraft$1.getRestoredMessage();
    }
}
