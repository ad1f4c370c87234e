/*
 * Captures a pull-refresh state and a refreshing flag so the indicator layout drawing can be
 * passed around as a one-argument function. invoke adds the receiver it gets.
 */
package com.fennoria.core_compose.pullrefresh;

import g2.g1_2;

import kotlin.jvm.functions.Function1;

public final class PullRefreshIndicatorLambda implements Function1 {

    public final MyPullRefreshState state;
    public final boolean refreshing;

    public PullRefreshIndicatorLambda(final boolean refreshing, final MyPullRefreshState state) {
        this.state = state;
        this.refreshing = refreshing;
    }

    @Override
    public final Object invoke(final Object o) {
        return MyPullRefreshIndicatorKt.drawPullRefreshIndicatorLayout(this.state, this.refreshing, (g1_2) o);
    }
}
