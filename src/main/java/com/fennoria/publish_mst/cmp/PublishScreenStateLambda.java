package com.fennoria.publish_mst.cmp;

import androidx.compose.runtime.Composer;

import i1.q3_2;
import i1.r1_2;

import kq.p_2;

/**
 * Composable callback that renders visibility label content from the view model and captured
 * state.
 */
public final class PublishScreenStateLambda implements p_2 {
    public final MastodonPublishViewModel viewModel;
    public final q3_2 state;

    public PublishScreenStateLambda(MastodonPublishViewModel viewModel, r1_2 state) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Compose change flags for this call, passed through unchanged.
        int changed = (Integer) p2;
        return MastodonPublishScreenKt.visibilityLabelContent(this.viewModel, this.state, composer, changed);
    }
}
