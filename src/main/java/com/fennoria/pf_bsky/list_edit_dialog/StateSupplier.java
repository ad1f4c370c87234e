/*
 * Returns the result of one of two state callbacks on each call: kind 0 calls
 * BsListEditDialogScreenKt.stateCallback and any other kind calls
 * AttachedFilePreviewKt.previewStateCallback, both with the MutableState given at construction.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import com.fennoria.publish_common.ui.AttachedFilePreviewKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    // Selects which lambda body this instance runs
    public final int kind;
    /**
     * Passed unchanged to whichever callback kind selects; the same instance is reused on every
     * invoke.
     */
    public final MutableState state;

    public StateSupplier(int i, MutableState state) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BsListEditDialogScreenKt.stateCallback(this.state);
            default:
                return AttachedFilePreviewKt.previewStateCallback(this.state);
        }
    }
}
