/*
 * Wraps a target and a kind code as a no-argument callback; invoking it casts the target and
 * forwards it to one of two static calls.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import functions.NoArgFunction;

public final class DeferredPresenterAction implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final Object target;

    public DeferredPresenterAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any nonzero kind expects a String target, and kind 0 expects an MkyTimelineViewModel; a
        // mismatch throws ClassCastException.
        if (this.kind != 0) {
            return MkyClickMenuDelegate2.clickMenuStringAction((String) this.target);
        }
        return MkyRenoteConfirmPresenter$showRenoteConfirmDialogInternal$1.renoteConfirmDeferredAction((MkyTimelineViewModel) this.target);
    }
}
