/*
 * Zero-argument menu action that forwards a view model, a status, a follow-up Function0 and one
 * kind-dependent receiver to a static menu handler. Kind 0 searches around toots for an Account.
 * Every other kind runs the boost-with-another-account action, using a MyLogger.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import jp.quasatro.util.MyLogger;

import kq.Function0;

import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

public final class BoostNotificationMenuSupplier implements Function0 {
    public final Function0 $action;
    public final MstTimelineViewModel $viewModel;
    public final Status $status;
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * This is an Account for kind 0 and a MyLogger for any other kind, cast only when invoke runs.
     */
    public final Object this$0;

    /**
     * The same $action is passed through to whichever handler runs, so that handler decides when
     * the action is called.
     */
    public BoostNotificationMenuSupplier(Object $this, MstTimelineViewModel $viewModel, Status $status, Function0 $action, int functionKind) {
        this.kind = functionKind;
        this.this$0 = $this;
        this.$viewModel = $viewModel;
        this.$status = $status;
        this.$action = $action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstBoostNotificationClickMenuPresenterKt.searchAroundTootsForAccount((Account) this.this$0, this.$viewModel, this.$status, this.$action);
            default:
                return MstTootTapMenuPresenterKt.boostWithAnotherAccountAction((MyLogger) this.this$0, this.$viewModel, this.$status, this.$action);
        }
    }
}
