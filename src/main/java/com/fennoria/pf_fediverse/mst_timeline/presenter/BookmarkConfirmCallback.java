/*
 * One-argument callback that captures a view model, the current account, a bookmark flag and a
 * status. When it is given the account chosen in a selection step, it forwards all five to
 * launchBookmarkForSelectedAccount and returns that call's result. The argument must be a
 * TPAccount, or the cast throws.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kq.Function1;

import torvanix.api.entity.Status;

public final class BookmarkConfirmCallback implements Function1 {

    public final boolean bookmark;

    public final TPAccount currentAccount;

    public final Status status;

    public final MstTimelineViewModel viewModel;

    /**
     * The argument order (account, view model, flag, status) differs from the order in which
     * invoke passes these values on.
     */
    public BookmarkConfirmCallback(TPAccount $currentAccount, MstTimelineViewModel $viewModel, boolean $bookmark, Status $status) {
        this.viewModel = $viewModel;
        this.currentAccount = $currentAccount;
        this.bookmark = $bookmark;
        this.status = $status;
    }

    @Override
    public final Object invoke(Object newCurrentAccount) {
        return MstBookmarkConfirmPresenter$showBookmarkConfirmDialogInternal$1.launchBookmarkForSelectedAccount(this.viewModel, this.currentAccount, this.bookmark, this.status, (TPAccount) newCurrentAccount);
    }
}
