/*
 * Holds a receiver and two arguments as untyped fields and, when invoked, runs one of two static
 * calls chosen by caseIndex. The casts happen only inside invoke, so a mismatched combination is
 * not caught at construction and instead fails with ClassCastException when the action fires.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;

public final class MastodonLoginActionFunction implements Function0 {
    public final int caseIndex;
    public final et.a_2 receiver;
    public final Object firstArg;
    public final Object secondArg;

    public MastodonLoginActionFunction(et.a_2 receiver, Object argument1, Object argument2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.firstArg = argument1;
        this.secondArg = argument2;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls the server-item handler; every other index, not only 1, takes the default
        // branch and needs the menu use case, a FennoRiaInterface and an AccountIdWIN.
        switch (caseIndex) {
            case 0:
                return MastodonLoginScreenKt.handleServerItemClick(
                        (MastodonLoginViewModel) receiver,
                        (MstInstanceEntry) firstArg,
                        (Function0) secondArg);
            default:
                return MkyAddMainOtherMenuItemsAndroidUseCase.showFediverseUserSelect(
                        (MkyAddMainOtherMenuItemsAndroidUseCase) receiver,
                        (FennoRiaInterface) firstArg,
                        (AccountIdWIN) secondArg);
        }
    }
}
