/*
 * Forwards a no-argument invoke to MstListDebugMenuPresenter.noOp() and returns that call's
 * result.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import kq.a_2;

public final class MstListDebugMenuAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstListDebugMenuPresenter.noOp();
    }
}
