/*
 * Acts as a supplier that captures an account, a view model typed as CmpTabContentViewModel, and a
 * callback. Kind 0 narrows the view model to MstProfileViewModel and calls addToList. Any other
 * kind narrows it to MstTimelineViewModel and calls muteUserFromMenu, and invoke returns the
 * call's result.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;

import kq.a_2;

import torvanix.api.entity.Account;

public final class UserOtherMenuSupplier implements a_2 {
    public final int kind;
    public final Account account;
    /**
     * Its runtime class must fit kind: MstProfileViewModel for 0, MstTimelineViewModel otherwise,
     * or the cast in invoke throws ClassCastException.
     */
    public final CmpTabContentViewModel viewModel;
    public final a_2 onAction;

    public UserOtherMenuSupplier(Account account, CmpTabContentViewModel viewModel, a_2 onAction, int kind) {
        this.kind = kind;
        this.account = account;
        this.viewModel = viewModel;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (kind) {
            case 0:
                // The two helpers order their arguments differently: account comes first here, and
                // the view model comes first in muteUserFromMenu.
                obj = MstProfileUserOtherMenuPresenterKt.addToList(account, (MstProfileViewModel) viewModel, onAction);
                break;
            default:
                obj = MstUserLongClickMenuPresenterKt.muteUserFromMenu((MstTimelineViewModel) viewModel, account, onAction);
                break;
        }
        return obj;
    }
}
