package com.fennoria.core_fediverse.util;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;

import kq.a_2;

/**
 * Wraps another a_2 and hands it to a helper picked by caseId. Every caseId other than 0 uses the
 * MkyUserItemKt path.
 */
public final class ForwardingSupplier implements a_2 {
    // Selects which supplier body invoke() runs
    public final int caseId;
    public final a_2 delegate;

    public ForwardingSupplier(int caseId, a_2 delegate) {
        this.caseId = caseId;
        this.delegate = delegate;
    }

    @Override // kq.a_2
    public final Object invoke() {
        Object joinMessages;
        switch (this.caseId) {
            case 0:
                joinMessages = SharedMkyUtil.invokeCallback(this.delegate);
                return joinMessages;
            default:
                joinMessages = MkyUserItemKt.invokeAction(this.delegate);
                return joinMessages;
        }
    }
}
