/*
 * Three callbacks chosen by kind, each using the captured target: a raw-data row mapper, a
 * constant function that returns target itself, and a resolver lookup on a rebuilt request.
 */
package com.fennoria.db;

import androidx.media3.ui.d_2;

import kotlin.jvm.functions.Function1;

public final class RawDataOrMediaFunction implements Function1 {
    public final int kind;
    public final Object target;
    public RawDataOrMediaFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return RawDataQueries.mapRawDataRow((Function1) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            // Ignores its argument and returns the captured target after a cast to d_2.
            case 1: return (d_2) this.target;
            default:
                o3.r_2 resolver = (o3.r_2) this.target;
                o3.t0_2 request = (o3.t0_2) obj;
                o3.e0_2 fontWeight = request.b;
                int fontStyle = request.c;
                int fontSynthesis = request.d;
                // getValue is called on whatever resolver.b returns, so the branch returns the
                // unwrapped value, not the lookup result itself.
                Object cacheKey = request.e;
                // same request without the first component
                return resolver.b(new o3.t0_2(null, fontWeight, fontStyle, fontSynthesis, cacheKey)).getValue();
        }
    }
}
