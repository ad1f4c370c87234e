/*
 * On each no-argument invoke, calls MstNotificationDebugMenuPresenter.noOp() and hands back
 * whatever value it returns.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter;

import kq.a_2;

public final class MstNotificationDebugMenuAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstNotificationDebugMenuPresenter.noOp();
    }
}
