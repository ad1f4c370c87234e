/*
 * Stateless callable that returns doNothing() from the second unblock-confirm helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class UnblockConfirmDismissFunction implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MstBlockUserPresenter2$showUnblockConfirmDialog$2.doNothing();
    }
}
