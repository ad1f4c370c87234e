/*
 * Adapts a static helper of MstTrendViewModel$loadTrendJson$2 to Function1. It casts the single
 * argument to f_2, so an argument of another type throws ClassCastException.
 */
package com.fennoria.pf_fediverse.mst_trend;

import wr.f_2;

public final class JsonConfigLambda implements kq.Function1 {
    @Override
    public Object invoke(Object param) {
        return MstTrendViewModel$loadTrendJson$2.invokeSuspend$lambda$0(
                (f_2) param
        );
    }
}
