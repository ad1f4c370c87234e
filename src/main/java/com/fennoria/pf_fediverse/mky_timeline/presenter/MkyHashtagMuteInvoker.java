/*
 * Defers the hashtag mute confirmation until called with no arguments. It then passes the launch
 * scope, menu presenter, dialog state and content captured at construction to the
 * confirm-and-dismiss helper. No kind selector is used, so every call takes the same path.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import state.ComposeStateValue;
import state.ActionContext;

import coroutines.LaunchScope;

import functions.NoArgFunction;

public final class MkyHashtagMuteInvoker implements NoArgFunction {
    public final LaunchScope owner;
    public final MkyHashtagSubMenuPresenter menu;
    public final MkyConfirmMuteDialogState dialogState;
    /**
     * Typed as a compose state value but filled from the constructor's action context argument.
     */
    public final ComposeStateValue content;

    public MkyHashtagMuteInvoker(LaunchScope owner, MkyHashtagSubMenuPresenter menu, MkyConfirmMuteDialogState dialogState, ActionContext content) {
        this.owner = owner;
        this.menu = menu;
        this.dialogState = dialogState;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        MkyConfirmMuteDialogState dialogState = this.dialogState;
        ComposeStateValue content = this.content;
        return MkyHashtagSubMenuPresenter.invoke$confirmMuteAndDismiss$lambda$2(owner, menu, dialogState, content);
    }
}
