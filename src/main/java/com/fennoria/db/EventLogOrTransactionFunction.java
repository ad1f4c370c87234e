/*
 * Case 0 maps a cursor through EventLogQueries.mapCountEventLogs. Any other case treats the
 * argument as a draw scope: it gives drawContext.a bounds from -3.4028235E38F to Float.MAX_VALUE,
 * runs M1, and then restores the previous size.
 */
package com.fennoria.db;

import com.google.android.gms.ads.internal.util.s1_2;

import i2.a_2$b;

import kotlin.jvm.functions.Function1;

public final class EventLogOrTransactionFunction implements Function1 {
    public final int caseIndex;

    public EventLogOrTransactionFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.caseIndex != 0) {
            i2.b_2 drawScope = (i2.b_2) obj;
            a_2$b drawContext = drawScope.r1();
            // The size is saved before the change so that the finally block can hand it back to
            // s1_2.b even when M1 throws.
            long previousSize = drawContext.d();
            drawContext.a().n();
            try {
                drawContext.a.c(-3.4028235E38F, 0.0F, Float.MAX_VALUE, Float.MAX_VALUE, 1);
                drawScope.M1();
                return vp.c0_2.a;
            } finally {
                s1_2.b(drawContext, previousSize);
            }
        }
        return EventLogQueries.mapCountEventLogs((app.cash.sqldelight.db.SqlCursor) obj);
    }
}
