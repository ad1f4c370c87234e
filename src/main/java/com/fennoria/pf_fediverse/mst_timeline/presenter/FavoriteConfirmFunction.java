/*
 * One-argument callable that binds a view model, an account, a favorite flag and a status. On
 * invoke it passes these four, plus the argument cast to TPAccount, to handleAccountSelected.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.api.entity.Status;

public final class FavoriteConfirmFunction implements kq.l_2 {
    public final MstTimelineViewModel viewModel;
    public final TPAccount account;
    public final boolean favorite;
    public final Status status;

    /**
     * The constructor takes account before viewModel, which is the reverse of the field order, so
     * callers must follow this signature.
     */
    public FavoriteConfirmFunction(TPAccount account, MstTimelineViewModel viewModel, boolean favorite, Status status) {
        this.viewModel = viewModel;
        this.account = account;
        this.favorite = favorite;
        this.status = status;
    }

    @Override
    public final Object invoke(Object obj) {
        Status status = this.status;
        // A non-null argument that is not a TPAccount throws ClassCastException here.
        return MstFavoriteConfirmPresenter$showFavoriteConfirmDialogInternal$1.handleAccountSelected(this.viewModel, this.account, this.favorite, status, (TPAccount) obj);
    }
}
