package com.fennoria.core_compose;

import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;

import i1.r1_2;
import kq.Function0;

/**
 * Mode 0 forwards to the ad-loaded callback; every other mode hides the Bluesky confirm dialog.
 */
public final class SwitchingSupplier implements Function0 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;
    public final r1_2 $state;

    public SwitchingSupplier(int mode, r1_2 state) {
        this.$mode = mode;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        // The same state object is handed to both targets, so it must fit either one.
        switch (this.$mode) {
            case 0: return CmpAdAreaBoxKt.onAdLoaded(this.$state);
            default: return BsProfileEditScreenKt.hideConfirmDialog(this.$state);
        }
    }
}
