/*
 * Zero-argument action whose kind selects between two delegations. Kind 0 rejects a follow request
 * and closes, using an Account, a view model and the follow-up action. Every other kind starts
 * login with another account, using a Misskey listener, a server node and the same action.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel;
import com.fennoria.login_fediverse.misskey.MkyServerNode;
import com.fennoria.login_fediverse.misskey.presenter.MkyServerMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kq.Function0;

import torvanix.api.entity.Account;

public final class UserMenuSupplier implements Function0 {
    public final Function0 $action;
    /**
     * This holds a MstTimelineViewModel for kind 0 and a MkyServerNode otherwise, cast only when
     * invoke runs.
     */
    public final Object $viewModel;
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * This is an Account for kind 0 and a MisskeyLoginViewModel.Listener otherwise.
     */
    public final Object this$0;

    public UserMenuSupplier(Object $this, Object $viewModel, Function0 $action, int functionKind) {
        this.kind = functionKind;
        this.this$0 = $this;
        this.$viewModel = $viewModel;
        this.$action = $action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstUserClickMenuPresenterKt.rejectFollowRequestAndClose((MstTimelineViewModel) this.$viewModel, (Account) this.this$0, this.$action);
            default:
                return MkyServerMenuPresenterKt.loginWithAnotherAccountAction((MisskeyLoginViewModel.Listener) this.this$0, (MkyServerNode) this.$viewModel, this.$action);
        }
    }
}
