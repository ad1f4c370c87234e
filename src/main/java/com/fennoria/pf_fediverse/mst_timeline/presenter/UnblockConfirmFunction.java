/*
 * Stateless callable that passes its argument, cast to TPAccount, to the second unblock-confirm
 * helper's ignoreAccountSelected.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;

public final class UnblockConfirmFunction implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstBlockUserPresenter2$showUnblockConfirmDialog$2.ignoreAccountSelected((TPAccount) obj);
    }
}
