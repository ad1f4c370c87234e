/*
 * Holds a MutableState and, on a no-argument invoke, passes it to one of two helpers: the mute
 * confirm hide helper for variant 0, and the event log filter helper for every other variant.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.event_log.EventLogScreenKt;

import androidx.compose.runtime.MutableState;

public final class DialogDismissLambda implements kq.a_2 {
    public final int variant;
    public final MutableState state;

    public DialogDismissLambda(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TextSelectionWithMuteSearchDialogKt.hideMuteConfirmDialog(this.state);
            default:
                return EventLogScreenKt.showFilterDialog(this.state);
        }
    }
}
