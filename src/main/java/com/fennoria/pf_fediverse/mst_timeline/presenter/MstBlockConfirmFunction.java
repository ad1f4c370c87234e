/*
 * Adapts a one-argument call by casting its argument to TPAccount and passing it to the first
 * block-confirm helper's ignoreAccountSelected.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;

import kq.l_2;

public final class MstBlockConfirmFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstBlockUserPresenter2$showBlockConfirmDialog$1.ignoreAccountSelected((TPAccount) obj);
    }
}
