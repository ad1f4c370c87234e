/*
 * Acts as a no-argument callback over a captured MutableState. Variant 0 hands the state to the
 * free color picker to open hex code input; any other variant hands it to the Misskey cross post
 * delegate to set its local-only flag.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;

import androidx.compose.runtime.MutableState;

public final class HexCodeInputOpenAction implements kq.a_2 {
    public final int variant;
    public final MutableState state;

    public HexCodeInputOpenAction(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FreeColorPickerDialogKt.openHexCodeInput(this.state);
            default:
                return MisskeyCrossPostDelegate.setLocalOnlyFlag(this.state);
        }
    }
}
