/*
 * Two-argument callable that passes a Composer and an Integer, along with the captured status,
 * view model and callback, to mstStatusTapMenuFooterContent.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import androidx.compose.runtime.Composer;

import torvanix.api.entity.Status;

public final class TootTapMenuComposeFunction implements kq.p_2 {
    public final Status status;
    public final MstTimelineViewModel viewModel;
    public final kq.a_2 callback;

    /**
     * The constructor takes viewModel before status, which differs from the field order.
     */
    public TootTapMenuComposeFunction(MstTimelineViewModel viewModel, Status status, kq.a_2 callback) {
        this.status = status;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Unboxing here means a null second argument throws NullPointerException.
        int intValue = (Integer) second;
        return MstTootTapMenuPresenterKt.mstStatusTapMenuFooterContent(this.status, this.viewModel, this.callback, composer, intValue);
    }
}
