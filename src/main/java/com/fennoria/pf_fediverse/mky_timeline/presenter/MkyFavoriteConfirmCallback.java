/*
 * Captures the context of a favorite-confirm dialog so that, once an account is picked, the pick
 * and the captured values reach runWithSelectedAccount together. Both the captured account and the
 * selected account are passed, so the handler receives the original account alongside the chosen
 * one.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import entity.MkyNote;

import functions.OneArgFn;

/** 選択されたアカウントを受け取り、保持している viewModel/account/favorite/presenter/note と共に MkyFavoriteConfirmPresenter$showFavoriteConfirmDialogInternal$1.runWithSelectedAccount を呼ぶ 1 引数 lambda。 */
public final class MkyFavoriteConfirmCallback implements OneArgFn {
    public final TPAccount account;

    public final boolean favorite;

    public final MkyFavoriteConfirmPresenter presenter;

    public final MkyNote scope;

    public final MkyTimelineViewModel viewModel;

    /**
     * viewModel, account, favorite, presenter and the note are fixed at construction. Only the
     * selected account varies from call to call.
     */
    public MkyFavoriteConfirmCallback(TPAccount account, MkyTimelineViewModel viewModel, boolean favorite, MkyFavoriteConfirmPresenter presenter, MkyNote scope) {
        this.viewModel = viewModel;
        this.account = account;
        this.favorite = favorite;
        this.presenter = presenter;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object p1) {
        MkyNote scope = this.scope;
        // p1 must be a TPAccount or null. Any other type throws ClassCastException before the
        // handler runs.
        TPAccount selectedAccount = (TPAccount)p1;
        return MkyFavoriteConfirmPresenter$showFavoriteConfirmDialogInternal$1.runWithSelectedAccount(viewModel, account, favorite, presenter, scope, selectedAccount);
    }
}
