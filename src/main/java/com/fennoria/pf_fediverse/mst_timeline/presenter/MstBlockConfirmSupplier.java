/*
 * Holds no state, and invoke() returns whatever doNothing() on the second block-confirm dialog
 * helper returns.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstBlockConfirmSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return MstBlockUserPresenter2$showBlockConfirmDialog$2.doNothing();
    }
}
