/*
 * Zero-argument supplier that hands the captured MutableState to one of two callbacks by $mode:
 * onAdLoaded for mode 0 and hideConfirmDialog for any other value.
 */
package com.fennoria.core_compose;

import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier implements Function0 {
    // Selects the callback this shared lambda class forwards to
    public final int $mode;
    public final MutableState $state;

    public SwitchingSupplier(int mode, MutableState state) {
        this.$mode = mode;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$mode) {
            case 0: return CmpAdAreaBoxKt.onAdLoaded(this.$state);
            default: return BsProfileEditScreenKt.hideConfirmDialog(this.$state);
        }
    }
}
