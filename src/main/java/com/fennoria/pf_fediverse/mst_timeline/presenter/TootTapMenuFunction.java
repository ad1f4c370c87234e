/*
 * Zero-argument callable whose constructor fixes kind. The MstClickMenuDelegate2 constructor sets
 * kind 0, so invoke adds the account to a list through the delegate. The MstTimelineViewModel
 * constructor sets kind 1, so invoke calls removeListMemberAction. Both branches forward the same
 * account and callback.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.api.entity.Account;

public final class TootTapMenuFunction implements kq.a_2 {
    public final int kind;
    public final Object presenterOrViewModel;
    public final Account account;
    public final kq.a_2 callback;

    /**
     * Sets kind 0, so the stored object is always a delegate when invoke casts it.
     */
    public TootTapMenuFunction(Account account, MstClickMenuDelegate2 delegate, kq.a_2 callback) {
        this.kind = 0;
        this.account = account;
        this.presenterOrViewModel = delegate;
        this.callback = callback;
    }

    /**
     * Sets kind 1, and the parameter order here differs from the kind 0 constructor.
     */
    public TootTapMenuFunction(MstTimelineViewModel viewModel, Account account, kq.a_2 callback) {
        this.kind = 1;
        this.presenterOrViewModel = viewModel;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Account account = this.account;
                MstClickMenuDelegate2 presenter = (MstClickMenuDelegate2) this.presenterOrViewModel;
                kq.a_2 onRefresh = this.callback;
                // The delegate helper takes the account first, while removeListMemberAction takes
                // the view model first.
                return MstClickMenuDelegate2.addUserToList(account, presenter, onRefresh);
            default:
                return MstTootTapMenuPresenterKt.removeListMemberAction((MstTimelineViewModel) this.presenterOrViewModel, this.account, this.callback);
        }
    }
}
