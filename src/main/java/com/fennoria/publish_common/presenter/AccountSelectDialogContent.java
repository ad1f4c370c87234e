/*
 * Three-argument Compose content block that keeps the account select dialog's state and presenter.
 * On each call it passes them, with the scope, the Composer and the changed flags, to the
 * presenter's account list content step.
 */
package com.fennoria.publish_common.presenter;

import androidx.compose.runtime.Composer;

import app.ui.lambda.ComposeScope;

import kq.Function3;

public final class AccountSelectDialogContent implements Function3 {
    public final PublishAccountSelectDialogState state;
    public final PublishAccountSelectDialogPresenter presenter;

    public AccountSelectDialogContent(PublishAccountSelectDialogPresenter publishAccountSelectDialogPresenter, PublishAccountSelectDialogState publishAccountSelectDialogState) {
        this.state = publishAccountSelectDialogState;
        this.presenter = publishAccountSelectDialogPresenter;
    }

    @Override // kq.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        return PublishAccountSelectDialogPresenter.accountListContent$lambda$16$lambda$6$lambda$5(this.state, this.presenter, (ComposeScope) scopeArg, (Composer) composerArg, (Integer) changedArg);
    }
}
