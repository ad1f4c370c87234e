/*
 * One-argument callback that captures a view model, the current account, a boost flag and a
 * status. When invoked with the chosen TPAccount, it forwards both accounts and the captured
 * values to onAccountSelected and returns that result. Any other argument type throws
 * ClassCastException.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kq.Function1;

import torvanix.api.entity.Status;

public final class BoostConfirmAccountCallback implements Function1 {

    public final boolean boost;

    public final TPAccount currentAccount;

    public final Status status;

    public final MstTimelineViewModel viewModel;

    /**
     * The constructor takes the account first, while invoke passes the view model first.
     */
    public BoostConfirmAccountCallback(TPAccount $currentAccount, MstTimelineViewModel $viewModel, boolean $boost, Status $status) {
        this.viewModel = $viewModel;
        this.currentAccount = $currentAccount;
        this.boost = $boost;
        this.status = $status;
    }

    @Override
    public final Object invoke(Object newCurrentAccount) {
        return MstBoostConfirmPresenter$showBoostConfirmDialogInternal$1.onAccountSelected(this.viewModel, this.currentAccount, this.boost, this.status, (TPAccount) newCurrentAccount);
    }
}
