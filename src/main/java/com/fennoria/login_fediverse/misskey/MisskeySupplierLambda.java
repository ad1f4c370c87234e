/*
 * A no-argument callback over one MutableState: variant 0 calls
 * MisskeyLoginScreenKt.resetRefreshing on it, and every other variant calls
 * MastodonCrossPostDelegate.hideOptionMenu.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class MisskeySupplierLambda implements Function0 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    /**
     * Both branches use it and pass it on unchanged, and invoke returns whatever the chosen method
     * returns.
     */
    public final MutableState holder;

    public MisskeySupplierLambda(int variant, MutableState holder) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MisskeyLoginScreenKt.resetRefreshing(this.holder);
            default:
                return MastodonCrossPostDelegate.hideOptionMenu(this.holder);
        }
    }
}
