/*
 * No-argument action that captures a PublishSequenceDialogPresenter, two flags, four no-argument
 * callbacks, a coroutine scope and a result callback. On invoke it passes all nine unchanged to
 * the presenter's start-posting-with-countdown step and returns that step's result.
 */
package com.fennoria.publish_common.preview;

import kq.NoArgFunction;
import kq.OneArgFunction;

import wq.CoroutineScope;

public final class PublishSequenceStartAction implements NoArgFunction {
    public final PublishSequenceDialogPresenter presenter;
    public final boolean showCancel;
    public final NoArgFunction onDismiss;
    public final NoArgFunction onConfirm;
    public final NoArgFunction onRetry;
    public final CoroutineScope scope;
    public final NoArgFunction onSkip;
    public final boolean isLoading;
    public final OneArgFunction onResult;

    public PublishSequenceStartAction(PublishSequenceDialogPresenter presenter, boolean showCancel, NoArgFunction onDismiss, NoArgFunction onConfirm, NoArgFunction onRetry, CoroutineScope scope, NoArgFunction onSkip, boolean isLoading, OneArgFunction onResult) {
        this.presenter = presenter;
        this.showCancel = showCancel;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onRetry = onRetry;
        this.scope = scope;
        this.onSkip = onSkip;
        this.isLoading = isLoading;
        this.onResult = onResult;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // The arguments follow the constructor's exact order, so adding or reordering a field
        // means changing both the constructor and this call.
        return PublishSequenceDialogPresenter.forwardStartPostingWithCountdown$lambda$9$lambda$8(this.presenter, this.showCancel, this.onDismiss, this.onConfirm, this.onRetry, this.scope, this.onSkip, this.isLoading, this.onResult);
    }
}
