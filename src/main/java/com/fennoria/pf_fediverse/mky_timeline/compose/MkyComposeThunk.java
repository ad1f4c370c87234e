/*
 * Zero-argument invoke that passes a stored p_2 callback and two captured objects to one of two
 * static handlers, chosen by the id given as the constructor's last argument.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;

import f2.d_2;

import i1.r1_2;

import kq.p_2;

import y3.l_2;

public final class MkyComposeThunk implements kq.a_2 {
    public final int $id;
    public final p_2 $cb;
    public final Object $captured0;
    public final Object $captured1;

    public MkyComposeThunk(p_2 settle, Object obj, Object obj2, int i) {
        this.$id = i;
        // $cb is passed uncast to both branches, so either handler receives the same p_2.
        this.$cb = settle;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyBodyAreaKt.forwardBodyClick(this.$cb, (d_2) this.$captured0, (l_2) this.$captured1);
            default:
                // Every id except 0 reaches confirmSelection.
                return MkyVisibilitySelectDialogKt.confirmSelection(this.$cb, (r1_2) this.$captured0, (r1_2) this.$captured1);
        }
    }
}
