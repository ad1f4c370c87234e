/*
 * Holds a single callback and a variant code, and when invoked passes the callback to one of three
 * static helpers.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.TPIntPickerDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;

public final class PickerThunk implements kq.a_2 {
    public final int variant;
    public final kq.a_2 callback;

    public PickerThunk(int variant, kq.a_2 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 are exact matches. All other values, negatives included, reach the
        // default helper, so no code is rejected.
        switch (this.variant) {
            case 0: {
                return TitleStyleSelectionDialogKt.invokeDismissAction(this.callback);
            }
            case 1: {
                return TPIntPickerDialogKt.invokeCallback(this.callback);
            }
            default: {
                return MstEmojiReactionRowKt.invokeNullableCallback(this.callback);
            }
        }
    }
}
