/*
 * Wraps MastodonPublishScreenKt.visibilityLabelContent as a function of a Composer and an Integer
 * changed value, supplying the view model and state captured at construction.
 */
package com.fennoria.publish_mst.cmp;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class PublishScreenStateLambda implements Function2 {
    public final MastodonPublishViewModel viewModel;
    public final State state;

    public PublishScreenStateLambda(MastodonPublishViewModel viewModel, MutableState state) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxed without a null check, so p2 must be a non-null Integer.
        int changed = (Integer) p2;
        return MastodonPublishScreenKt.visibilityLabelContent(this.viewModel, this.state, composer, changed);
    }
}
