/*
 * Holds no state, and invoke() returns the waken message from the delayed status reload helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstReloadStatusSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return MstFragmentReloadTootPresenter$startReloadStatusAfterDelaying$1.getWakenMessage();
    }
}
