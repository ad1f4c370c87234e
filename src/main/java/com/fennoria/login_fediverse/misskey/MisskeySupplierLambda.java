package com.fennoria.login_fediverse.misskey;

import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate;

import i1.r1_2;

import kq.a_2;

/**
 * No-argument callback whose result depends only on variant and the captured holder.
 */
public final class MisskeySupplierLambda implements a_2 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    public final r1_2 holder;

    public MisskeySupplierLambda(int variant, r1_2 holder) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Every value except 0 runs the cross-post branch.
        switch (this.variant) {
            case 0:
                return MisskeyLoginScreenKt.resetRefreshing(this.holder);
            default:
                return MastodonCrossPostDelegate.hideOptionMenu(this.holder);
        }
    }
}
