/*
 * Captures a kind, a target and an argument, and on invoke() calls one of three static methods
 * with the target and the argument cast to that method's parameter types. Kinds 0 and 1 choose the
 * first two calls; any other kind goes to onAccountSelected.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.ui_core.FennoRiaInterface;

import state.ActionContext;

public final class TaggedMenuInvoker implements Invokable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Unlike the single-target invokers, this one takes the kind first.
     */
    public TaggedMenuInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SetupAppTitleToolbarPresenter.onInstanceAnnounceImageLongClicked((SetupAppTitleToolbarPresenter) this.target, (ActionContext) this.argument);
            case 1:
                return MkyAddMainOtherMenuItemsAndroidUseCase.followRequestsAction((FennoRiaInterface) this.target, (AccountIdWIN) this.argument);
            default:
                return MisskeyPublishViewModel.onAccountSelected((MisskeyPublishViewModel) this.target, (TPAccount) this.argument);
        }
    }
}
