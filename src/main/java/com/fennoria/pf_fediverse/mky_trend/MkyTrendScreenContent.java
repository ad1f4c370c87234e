/*
 * Captures a theme, colors, two compose states and the trend view model so that later, when
 * Compose calls this three-argument lambda with a column scope, a composer and change flags, all
 * of them go to ComposeTrendContent in one call.
 */
package com.fennoria.pf_fediverse.mky_trend;

import com.fennoria.domain.Theme;

import i1.q3_2;
import i1.r1_2;

import kq.q_2;

public final class MkyTrendScreenContent implements q_2 {
    public final Theme theme;
    public final y1.j_2 state;
    public final e0.l0_2 colors;
    public final q3_2 listState;
    public final MkyTrendViewModel viewModel;
    public final q3_2 otherState;

    public MkyTrendScreenContent(
            Theme theme,
            y1.j_2 state,
            e0.l0_2 colors,
            r1_2 listState,
            MkyTrendViewModel viewModel,
            r1_2 otherState
    ) {
        this.theme = theme;
        this.state = state;
        this.colors = colors;
        // Both states are accepted as r1_2 but stored as q3_2, so passing an r1_2 that is not a
        // q3_2 throws ClassCastException here, at construction.
        this.listState = (q3_2) listState;
        this.viewModel = viewModel;
        this.otherState = (q3_2) otherState;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        return MkyTrendScreenKt.ComposeTrendContent(
                theme, state, colors, listState, viewModel, otherState,
                (c0.t_2) columnScope,
                (androidx.compose.runtime.Composer) composer,
                ((Integer) changed).intValue());
    }
}
