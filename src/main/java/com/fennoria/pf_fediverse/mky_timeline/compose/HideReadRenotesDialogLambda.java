/*
 * Provides a two-argument function of a Composer and an Integer that either renders
 * HideReadRenotesDialogKt.dialogContent from a captured a_2, or handles a captured m4_2 itself.
 * The m4_2 path draws its getMessage text through z7_2.b, or calls composer.F() instead, depending
 * on the Integer bits.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import kq.a_2;
import kq.p_2;

import androidx.compose.runtime.Composer;

import vp.c0_2;

import x0.m4_2;
import x0.z7_2;

public final class HideReadRenotesDialogLambda implements p_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object state;

    public HideReadRenotesDialogLambda(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return HideReadRenotesDialogKt.dialogContent((a_2) this.state, (Composer) obj, (Integer) obj2);
            default:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Two values go to composer.s: the low bit of the int, and whether its low two
                // bits differ from 2. For 2 these are 0 and false; for 3 they are 1 and true.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    z7_2.b(((m4_2) this.state).getMessage(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.F();
                }
                // Both paths of the default branch return c0_2.a, so the result does not depend on
                // which path ran.
                return c0_2.a;
        }
    }
}
