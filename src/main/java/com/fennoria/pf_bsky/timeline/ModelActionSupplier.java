/*
 * Defers one of two calls on a stored BsTimelineViewModel behind a zero-argument function, with
 * kind choosing the call.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;

public final class ModelActionSupplier implements Function0 {
    public final int kind;
    public final BsTimelineViewModel viewModel;

    public ModelActionSupplier(int kind, BsTimelineViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads the user long-click menu presenter; every other kind, negatives included,
        // redraws through BsCardLongClickMenuPresenterKt.
        switch (this.kind) {
            case 0:
                return BsTimelineViewModel.getUserLongClickMenuPresenter2(this.viewModel);
            default:
                return BsCardLongClickMenuPresenterKt.redrawModel(this.viewModel);
        }
    }
}
