/*
 * Calls one of two static methods with a stored view model and a second argument, both cast to the
 * types the chosen kind needs. Kind 0 pairs a main activity view model with a menu presenter. Any
 * other kind pairs a timeline view model with a String, so a non-String argument throws
 * ClassCastException.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import functions.NoArgFunction;

public final class TwoArgInvoker implements NoArgFunction {
    // Selects which body invoke() runs
    public final int kind;
    public final androidx.lifecycle.w0_2 viewModel;
    public final Object argument;

    public TwoArgInvoker(androidx.lifecycle.w0_2 viewModel, Object argument, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMainOptionMenuPresenter.showTabConfigMenuAction((MainActivityViewModelImpl) this.viewModel, (ShowMainOptionMenuPresenter) this.argument);
            default:
                return MstTimelineViewModel.handleText((MstTimelineViewModel) this.viewModel, (String) this.argument);
        }
    }
}
