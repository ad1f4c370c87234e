/*
 * Forwards an integer argument to MastodonPublishScreenKt.onAttachedMediaClick, together with two
 * captured callbacks, a view model and a state.
 */
package com.fennoria.publish_mst.cmp;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class PublishScreenContentLambda implements Function1 {
    public final Function1 primaryCallback;
    public final MastodonPublishViewModel viewModel;
    public final Function1 secondaryCallback;
    /**
     * Typed as read-only State, although the constructor accepts only a MutableState.
     */
    public final State state;

    public PublishScreenContentLambda(Function1 primaryCallback, MastodonPublishViewModel viewModel, Function1 secondaryCallback, MutableState state) {
        this.primaryCallback = primaryCallback;
        this.viewModel = viewModel;
        this.secondaryCallback = secondaryCallback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 must be an Integer; unboxing a null throws NullPointerException before the delegate
        // runs.
        int it = (Integer) p1;
        return MastodonPublishScreenKt.onAttachedMediaClick(this.primaryCallback, this.viewModel, this.secondaryCallback, this.state, it);
    }
}
