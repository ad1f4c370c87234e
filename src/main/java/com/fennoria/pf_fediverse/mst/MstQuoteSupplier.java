/*
 * Wraps a stored no-argument function so that invoking this runs it through either the quote
 * area's long-press handler for kind 0 or the conversation item's runCallback for any other kind.
 */
package com.fennoria.pf_fediverse.mst;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;

import kq.a_2;

// Several no-argument lambda bodies in one class; kind selects which one runs.
public final class MstQuoteSupplier implements a_2 {
    public final int kind;
    public final a_2 source;

    /**
     * Takes kind before source, the reverse of the argument order in MstQuoteBodyForwarder.
     */
    public MstQuoteSupplier(int kind, a_2 source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MstQuoteAreaKt.invokeQuoteLongPress(source);
            default:
                return MstConversationItemKt.runCallback(source);
        }
    }
}
