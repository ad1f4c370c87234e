/*
 * Captures the renote-confirmation context (an account, the timeline view model, two flags, the
 * presenter and the note) in a one-argument callback. Calling it later with a TPAccount forwards
 * everything to the renote account-selection handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import notes.MkyNote;

import functions.OneArgFunction;

public final class RenoteConfirmAccountHandler implements OneArgFunction {
    public final TPAccount account;
    public final MkyTimelineViewModel viewModel;
    public final boolean firstOption;
    public final MkyRenoteConfirmPresenter presenter;
    public final MkyNote note;
    public final boolean secondOption;

    public RenoteConfirmAccountHandler(TPAccount account, MkyTimelineViewModel viewModel, boolean firstOption, MkyRenoteConfirmPresenter presenter, MkyNote note, boolean secondOption) {
        this.viewModel = viewModel;
        this.account = account;
        this.firstOption = firstOption;
        this.presenter = presenter;
        this.note = note;
        this.secondOption = secondOption;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object selectedAccount) {
        // The argument is cast to TPAccount, so any other type throws ClassCastException. The
        // captured values are passed in an order that differs from the constructor's, with the
        // view model before the account.
        return MkyRenoteConfirmPresenter$showRenoteConfirmDialogInternal$1.onRenoteAccountSelected(this.viewModel, this.account, this.firstOption, this.presenter, this.note, this.secondOption, (TPAccount) selectedAccount);
    }
}
