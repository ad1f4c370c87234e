/*
 * Defers a hashtag mute confirmation. It captures a scope, the hashtag sub-menu presenter, the
 * mute dialog state and a state holder, then passes them to confirmMuteAction when invoked.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import i1.q3_2;
import i1.r1_2;

import kq.a_2;

import wq.e0_2;

public final class MstHashtagMuteSupplier implements a_2 {
    public final e0_2 scope;
    public final ConfirmMuteDialogState dialogState;
    public final MstHashtagSubMenuPresenter presenter;
    /**
     * Typed q3_2 while the constructor takes an r1_2, so the assignment compiles only if r1_2 is a
     * q3_2.
     */
    public final q3_2 state;

    @Override
    public final Object invoke() {
        // The presenter comes before the dialog state here, which is not the order the fields are
        // declared in.
        return MstHashtagSubMenuPresenter.confirmMuteAction(this.scope, this.presenter, this.dialogState, this.state);
    }

    public MstHashtagMuteSupplier(e0_2 scope, MstHashtagSubMenuPresenter mstHashtagSubMenuPresenter, ConfirmMuteDialogState confirmMuteDialogState, r1_2 state) {
        this.scope = scope;
        this.presenter = mstHashtagSubMenuPresenter;
        this.dialogState = confirmMuteDialogState;
        this.state = state;
    }
}
