package com.fennoria.publish_mst.cmp;

import kq.a_2;

/**
 * Zero-argument callback forwarding to the draft list dialog's null-account message supplier.
 */
public final class ShowDraftListAction implements a_2 {
    @Override
    public final Object invoke() {
        return MastodonPublishViewModel$showDraftListDialog$1.getNullAccountMessage();
    }
}
