/*
 * Zero-argument callable that forwards to one of two static calls picked by kind: 0 calls the
 * unblock-confirm helper, and any other value calls MstTootLongClickMenuPresenterKt.noOpAction3().
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class BlockUserFunction implements kq.a_2 {
    public final int kind;

    public BlockUserFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstBlockUserPresenter2$showUnblockConfirmDialog$1.doNothing();
            default:
                return MstTootLongClickMenuPresenterKt.noOpAction3();
        }
    }
}
