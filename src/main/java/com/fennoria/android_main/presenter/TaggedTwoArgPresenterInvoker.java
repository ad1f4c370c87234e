/*
 * Captures a kind together with a target and an argument. On invoke() it calls one of four static
 * methods with both values, each cast to that method's parameter types, and returns the method's
 * result. Kinds 0, 1 and 2 select fixed calls. The kind is read on every invocation, so one
 * instance always repeats the same call.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.core_bsky.presenter.ShowBsUserListMemberPresenter;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import state.ActionContext;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView;

public final class TaggedTwoArgPresenterInvoker implements Invokable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The kind is the first parameter here, ahead of the target and the argument.
     */
    public TaggedTwoArgPresenterInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SetupAppTitleToolbarPresenter.onInstanceAnnounceImageClicked((SetupAppTitleToolbarPresenter) this.target, (ActionContext) this.argument);
            case 1:
                return ShowBsUserListMemberPresenter.openSubMenuUserTimeline((ShowBsUserListMemberPresenter) this.target, (ActorDefsProfileView) this.argument);
            case 2:
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.addButtonAndRecreate((BaseStatusTapMenuBottomShortcutButtonPresenter2) this.target, (TapMenuShortcutButtonViewModelInterface) this.argument);
            // Kind 3 and every other unmatched kind land here and need a FennoRiaInterface target
            // with an AccountIdWIN argument.
            default:
                return MkyAddMainOtherMenuItemsAndroidUseCase.blocksMenuAction((FennoRiaInterface) this.target, (AccountIdWIN) this.argument);
        }
    }
}
