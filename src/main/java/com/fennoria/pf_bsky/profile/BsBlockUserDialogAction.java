package com.fennoria.pf_bsky.profile;

import kq.a_2;

/**
 * No-argument callback for the block confirm dialog; it only calls noOp.
 */
public final class BsBlockUserDialogAction
implements a_2 {
    @Override
    public final Object invoke() {
        return BsBlockUserPresenter$showBlockConfirmDialog$1.noOp();
    }
}
