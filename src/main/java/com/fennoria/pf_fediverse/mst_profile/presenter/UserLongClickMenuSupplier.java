/*
 * Acts as a supplier whose branch is set by the constructor used. The (Account, a_2, a_2) form
 * sets kind 0 and calls MstProfileUserOtherMenuPresenterKt.copyAcct. The (MstTimelineViewModel,
 * Account, a_2) form sets kind 1 and calls MstUserLongClickMenuPresenterKt.unblockUserFromMenu.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;

import kq.a_2;

import torvanix.api.entity.Account;

public final class UserLongClickMenuSupplier implements a_2 {
    public final int kind;
    public final Account account;
    /**
     * Typed Object because it holds an a_2 for kind 0 and an MstTimelineViewModel for kind 1; the
     * constructors pair each type with its kind, which keeps the casts in invoke valid.
     */
    public final Object viewModel;
    public final a_2 onAction;

    /**
     * The third argument is stored in viewModel even though it is an a_2, and copyAcct receives it
     * last.
     */
    public UserLongClickMenuSupplier(Account account, a_2 onAction, a_2 viewModel) {
        this.kind = 0;
        this.account = account;
        this.onAction = onAction;
        this.viewModel = viewModel;
    }

    public UserLongClickMenuSupplier(MstTimelineViewModel viewModel, Account account, a_2 onAction) {
        this.kind = 1;
        this.account = account;
        this.viewModel = viewModel;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (kind) {
            case 0:
                obj = MstProfileUserOtherMenuPresenterKt.copyAcct(account, onAction, (a_2) viewModel);
                break;
            default:
                obj = MstUserLongClickMenuPresenterKt.unblockUserFromMenu((MstTimelineViewModel) viewModel, account, onAction);
                break;
        }
        return obj;
    }
}
