package com.fennoria.publish_mst.cmp;

import i1.q3_2;
import i1.r1_2;

import kq.l_2;

/**
 * Click handler for an attached media item; the Integer argument is passed on as the item index
 * along with both callbacks and the captured state.
 */
public final class PublishScreenContentLambda implements l_2 {
    public final l_2 primaryCallback;
    public final MastodonPublishViewModel viewModel;
    public final l_2 secondaryCallback;
    public final q3_2 state;

    public PublishScreenContentLambda(l_2 primaryCallback, MastodonPublishViewModel viewModel, l_2 secondaryCallback, r1_2 state) {
        this.primaryCallback = primaryCallback;
        this.viewModel = viewModel;
        this.secondaryCallback = secondaryCallback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // Unboxing throws NullPointerException if the argument is null.
        int it = (Integer) p1;
        return MastodonPublishScreenKt.onAttachedMediaClick(this.primaryCallback, this.viewModel, this.secondaryCallback, this.state, it);
    }
}
