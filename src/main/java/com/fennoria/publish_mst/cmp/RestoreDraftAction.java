package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the draft restore's save-edit message supplier.
 */
public final class RestoreDraftAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$restoreFromDraft$1.getSaveEditMessage();
    }
}
