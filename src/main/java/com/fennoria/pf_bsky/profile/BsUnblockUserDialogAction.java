/*
 * Takes no input and returns noOp's result from the unblock-confirm dialog code.
 */
package com.fennoria.pf_bsky.profile;

import kotlin.jvm.functions.Function0;

public final class BsUnblockUserDialogAction
implements Function0 {
    @Override
    public final Object invoke() {
        return BsBlockUserPresenter$showUnblockConfirmDialog$1.noOp();
    }
}
