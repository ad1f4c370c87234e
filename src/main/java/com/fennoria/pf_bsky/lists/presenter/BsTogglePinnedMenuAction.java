/*
 * Wraps a stored Function0 and, on invoke, passes it to one of two helpers chosen by variant.
 * Variant 0 uses invokeDismissCallback and any other value uses runFirstAction.
 */
package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kotlin.jvm.functions.Function0;

// One lambda class shared by several call sites; variant picks the target.
public final class BsTogglePinnedMenuAction
implements Function0 {
    public final int variant;
    public final Function0 callback;

    /**
     * The callback is only handed on; this class never calls it directly.
     */
    public BsTogglePinnedMenuAction(int variant, Function0 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return BsToggleListPinnedPresenterKt.invokeDismissCallback(this.callback);
            default:
                return MstProfileScreenKt.runFirstAction(this.callback);
        }
    }
}
