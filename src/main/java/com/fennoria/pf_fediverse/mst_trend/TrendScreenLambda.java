/*
 * A Function3 that captures five values. On each call it casts its three arguments to t_2,
 * Composer and int, then passes all eight values to MstTrendScreenKt.buildTrendList and returns
 * that function's result.
 */
package com.fennoria.pf_fediverse.mst_trend;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import kq.Function3;

import y1.j_2;

public final class TrendScreenLambda implements Function3 {
    public final j_2 host;
    public final l0_2 collectScope;
    public final q3_2 composeState;
    public final MstTrendViewModel viewModel;
    public final Theme theme;

    /**
     * composeState is accepted as r1_2 but stored in a q3_2 field, so r1_2 must be assignable to
     * q3_2.
     */
    public TrendScreenLambda(j_2 host, l0_2 collectScope, r1_2 composeState, MstTrendViewModel viewModel, Theme theme) {
        this.host = host;
        this.collectScope = collectScope;
        this.composeState = composeState;
        this.viewModel = viewModel;
        this.theme = theme;
    }

    @Override
    public Object invoke(Object param1, Object param2, Object param3) {
        t_2 scope = (t_2) param1;
        Composer composer = (Composer) param2;
        // Unboxing throws NullPointerException when the third argument is null, and
        // ClassCastException when it is not an Integer.
        int num = (Integer) param3;

        return MstTrendScreenKt.buildTrendList(
                host, collectScope, composeState, viewModel, theme,
                scope, composer, num
        );
    }
}
