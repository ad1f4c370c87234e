/*
 * Two callbacks chosen by kind around a captured target. Kind 0 maps a cursor row with the kq.p_2
 * target through RawDataQueries.mapRawDataPairRow. Other kinds pass the i1.r1_2 target and a
 * k3.r1_2 argument to MkyQuoteAreaKt.updateFromState.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;

import kotlin.jvm.functions.Function1;

public final class RawDataOrQuoteFunction implements Function1 {
    public final int kind;
    public final Object target;
    public RawDataOrQuoteFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return RawDataQueries.mapRawDataPairRow((kq.p_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            default: return MkyQuoteAreaKt.updateFromState((i1.r1_2) this.target, (k3.r1_2) obj);
        }
    }
}
