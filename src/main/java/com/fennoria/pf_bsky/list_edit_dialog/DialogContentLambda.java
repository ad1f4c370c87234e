/*
 * Runs one of two composable bodies chosen by kind: kind 0 renders
 * BsListEditDialogFragment.composeScreen for the captured fragment, and any other kind renders
 * hideReadRenotesContent for the captured Theme, both given the Composer and Integer arguments.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.compose.HideReadRenotesDialogKt;

import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    // Selects which lambda body this instance runs
    public final int kind;
    /**
     * Must be a BsListEditDialogFragment for kind 0 and a Theme for any other kind, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object captured;

    public DialogContentLambda(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return BsListEditDialogFragment.composeScreen((BsListEditDialogFragment) this.captured, (Composer) obj, (Integer) obj2);
            // Every kind other than 0, negatives included, lands here.
            default:
                return HideReadRenotesDialogKt.hideReadRenotesContent((Theme) this.captured, (Composer) obj, (Integer) obj2);
        }
    }
}
