/*
 * Captures two untyped arguments and a Function0 callback, then runs one of two static calls
 * chosen by caseIndex when invoked. The callback passes through uncast, while the other two are
 * cast inside invoke, so wrong types surface only when the action fires.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase;

import kotlin.jvm.functions.Function0;

public final class MastodonLoginMenuAction implements Function0 {
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Function0 callback;

    public MastodonLoginMenuAction(Object argument1, Object argument2, Function0 callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = argument1;
        this.secondArg = argument2;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Index 0 needs a MastodonLoginViewModel and an MstInstanceEntry; any other value reaches
        // the default branch, which needs the tab-config use case and an MstTimelineViewModel.
        switch (this.caseIndex) {
            case 0:
                return MastodonLoginScreenKt.loginWithAnotherAccount(
                        (MastodonLoginViewModel) this.firstArg,
                        (MstInstanceEntry) this.secondArg,
                        this.callback);
            default:
                return MstAddTabConfigMenuItemsCmpUseCase.temporarilyDisableMute(
                        (MstAddTabConfigMenuItemsCmpUseCase) this.firstArg,
                        (MstTimelineViewModel) this.secondArg,
                        this.callback);
        }
    }
}
