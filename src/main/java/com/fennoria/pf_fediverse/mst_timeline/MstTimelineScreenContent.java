/*
 * Holds everything the timeline screen's lazy column needs and forwards it, with the scope,
 * composer and changed flags, to the screen's lazyColumnContent composable. The list state, the
 * items, the view model, the two q3_2 states, the theme, the UI config and the listener are fixed
 * at construction. Only the three invocation arguments vary per call.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import java.util.List;

import kq.Function3;

public final class MstTimelineScreenContent implements Function3 {
    public final l0_2 state;

    public final List items;

    public final MstTimelineViewModel viewModel;

    public final q3_2 leadingState;

    public final q3_2 trailingState;

    public final Theme theme;

    public final ComposeUIConfig uiConfig;

    public final MstTimelineScreenListener listener;

/**
 * The first argument must be a t_2 scope, the second a Composer and the third a boxed Integer; any
 * other type throws before the composable runs.
 */
@Override
public final Object invoke(final Object arg, final Object composerArg, final Object changedArg) {
    final var scope = (t_2) arg;
    final Composer composer = (Composer) composerArg;
    final var changed = ((Integer) changedArg).intValue();
    return MstTimelineScreenKt.lazyColumnContent(this.state, this.items, this.viewModel, this.leadingState, this.trailingState, this.theme, this.uiConfig, this.listener, scope, composer, changed);
}

/**
 * Both state parameters are declared r1_2 but stored as q3_2, so r1_2 must be assignable to q3_2,
 * and callers can only pass r1_2 instances here.
 */
public MstTimelineScreenContent(final l0_2 state, final List items, final MstTimelineViewModel viewModel, final r1_2 leadingState, final r1_2 trailingState, final Theme theme, final ComposeUIConfig uiConfig, final MstTimelineScreenListener listener) {

    this.state = state;
    this.items = items;
    this.viewModel = viewModel;
    this.leadingState = leadingState;
    this.trailingState = trailingState;
    this.theme = theme;
    this.uiConfig = uiConfig;
    this.listener = listener;
}
}
