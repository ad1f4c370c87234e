/*
 * Bundles three callbacks chosen by kind, with no captured target: a last-insert-id cursor mapper,
 * a quote text click handler, and a step that writes to an ir.p_2.e_2 argument.
 */
package com.fennoria.db;

import com.fennoria.pf_bsky.timeline.compose.BsQuoteAreaKt;

import ir.q_2;

import kotlin.jvm.functions.Function1;

public final class AccountTabInfoOrQuoteFunction implements Function1 {
    public final int kind;
    public AccountTabInfoOrQuoteFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return AccountTabInfoQueries.mapLastInsertId((app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return BsQuoteAreaKt.onQuoteTextClick((String) obj);
            default:
                ir.p_2.e_2 format = (ir.p_2.e_2) obj;
                // The colon goes through q_2.b before o is called on the same object, so these two
                // calls run in this order.
                q_2.b(format, ':');
                format.o();
                return vp.c0_2.a;
        }
    }
}
