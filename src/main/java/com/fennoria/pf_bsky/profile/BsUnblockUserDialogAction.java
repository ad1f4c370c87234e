package com.fennoria.pf_bsky.profile;

import kq.a_2;

/**
 * No-argument callback for the unblock confirm dialog; it only calls noOp.
 */
public final class BsUnblockUserDialogAction
implements a_2 {
    @Override
    public final Object invoke() {
        return BsBlockUserPresenter$showUnblockConfirmDialog$1.noOp();
    }
}
