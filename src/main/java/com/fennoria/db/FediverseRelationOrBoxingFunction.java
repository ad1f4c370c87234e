/*
 * Two callbacks chosen by kind, with no captured target. Kind 0 maps a SqlCursor through
 * FediverseRelationQueries.mapSingleValue. Any other kind unboxes an Integer and wraps it in a new
 * o3.e0_2.
 */
package com.fennoria.db;

import kotlin.jvm.functions.Function1;

public final class FediverseRelationOrBoxingFunction implements Function1 {
    public final int kind;
    public FediverseRelationOrBoxingFunction(int kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return FediverseRelationQueries.mapSingleValue((app.cash.sqldelight.db.SqlCursor) obj);
            default:
                Object companion = o3.e0_2.b;
                int intValue = (Integer) obj;
                return new o3.e0_2(intValue);
        }
    }
}
