/*
 * Adapts a stored Function0 into another no-argument function: invoke() passes the delegate to
 * SharedMkyUtil.invokeCallback when caseId is 0, or to MkyUserItemKt.invokeAction for any other
 * caseId, and returns that call's result.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItemKt;

import kotlin.jvm.functions.Function0;

public final class ForwardingSupplier implements Function0 {
    // Selects which supplier body invoke() runs
    public final int caseId;
    public final Function0 delegate;

    public ForwardingSupplier(int caseId, Function0 delegate) {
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
            // Any nonzero caseId, negative values included, lands here.
            default:
                joinMessages = MkyUserItemKt.invokeAction(this.delegate);
                return joinMessages;
        }
    }
}
