/*
 * Holds no state, and invoke() returns whatever doNothing() on the first block-confirm dialog
 * helper returns.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstBlockDialogSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return MstBlockUserPresenter2$showBlockConfirmDialog$1.doNothing();
    }
}
