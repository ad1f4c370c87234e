/*
 * Casts its one argument to TPAccount and forwards it to ignoreAccountSelected on the second
 * block-confirm helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;

import kq.l_2;

public final class MstBlockUserFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstBlockUserPresenter2$showBlockConfirmDialog$2.ignoreAccountSelected((TPAccount) obj);
    }
}
