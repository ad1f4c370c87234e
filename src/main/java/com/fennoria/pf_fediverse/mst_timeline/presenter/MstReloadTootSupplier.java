/*
 * Returns a fixed message chosen by kind. Kind 0 gives the delayed reload's start message, and any
 * other kind gives the poll vote's success message.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstReloadTootSupplier implements a_2 {
    public final int kind;

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return MstVoteToPollPresenter2$startVote$1.successMessage();
        }
        return MstFragmentReloadTootPresenter$startReloadStatusAfterDelaying$1.getStartMessage();
    }

    public MstReloadTootSupplier(int kind) {
        this.kind = kind;
    }
}
