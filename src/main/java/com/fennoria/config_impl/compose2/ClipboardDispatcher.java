/*
 * Dispatches a one-argument call using two objects stored at construction. Kind 0 passes both
 * stored values and the String argument to the timeline action text handler, and kind 1 copies the
 * String through the stored ClipboardManager with arg1 as a callback. Every other kind ignores the
 * argument.
 */
package com.fennoria.config_impl.compose2;

import a0.n_2;
import a0.p_2;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.pf_fediverse.mst_profile.compose.MstProfileCopySelectionDialogKt;

import i1.r1_2;

import kq.a_2;
import kq.l_2;

public final class ClipboardDispatcher implements l_2 {
    /**
     * arg0 and arg1 are typed as Object and recast on each call, so their real types must fit the
     * kind they were built with.
     */
    public final Object arg0;
    public final Object arg1;
    public final int kind;

    public ClipboardDispatcher(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            return TimelineActionSettingsScreenKt.onActionTextChanged((r1_2) this.arg0, (r1_2) this.arg1, (String) value);
        }
        // For kinds other than 0 and 1, arg1 is handed to arg0's b and the constant vp.c0_2.a is
        // returned, whatever value was passed.
        if (kind != 1) {
            ((n_2) this.arg0).b((p_2.a_2) this.arg1);
            return vp.c0_2.a;
        }
        return MstProfileCopySelectionDialogKt.copySelectedText((ClipboardManager) this.arg0, (String) value, (a_2) this.arg1);
    }
}
