/*
 * Takes no input and returns the result of noOp from the block-confirm dialog code.
 */
package com.fennoria.pf_bsky.profile;

import kotlin.jvm.functions.Function0;

public final class BsBlockUserDialogAction
implements Function0 {
    @Override
    public final Object invoke() {
        return BsBlockUserPresenter$showBlockConfirmDialog$1.noOp();
    }
}
