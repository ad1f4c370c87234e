package com.fennoria.pf_bsky.lists.presenter;

import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kq.a_2;

// One lambda class shared by several call sites; variant picks the target.
public final class BsTogglePinnedMenuAction
implements a_2 {
    public final int variant;
    public final a_2 callback;

    /**
     * Variant 0 runs the dismiss callback through the pin presenter helper; any other value runs
     * the profile screen's first action.
     */
    public BsTogglePinnedMenuAction(int variant, a_2 callback) {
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
