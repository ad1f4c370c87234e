/*
 * A three-argument composable adapter with two kinds: 0 forwards to renderToolbarLabelM, and any
 * other kind calls g5_2.c itself for an m4_2 receiver.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

import x0.g5_2;
import x0.m4_2;

public final class TabEditItemComposable implements q_2 {
    public final int kind;

    public TabEditItemComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                m3_2 text = (m3_2) p1;
                Composer composer = (Composer) p2;
                int it = (Integer) p3;
                return ComposableSingletons$TabEditBottomToolbarKt.renderToolbarLabelM(text, composer, it);
            default:
                m4_2 BottomNavigation = (m4_2) p1;
                Composer composer2 = (Composer) p2;
                int intValue = (Integer) p3;
                // record in the changed flags whether the receiver differs from the last composition
                if ((intValue & 6) == 0) {
                    intValue |= ((intValue & 8) == 0 ? composer2.L(BottomNavigation) : composer2.B(BottomNavigation)) ? 4 : 2;
                }
                // Worked example: intValue 0 has no bits in 6 or 8, so composer2.L decides. If it
                // returns true, the value becomes 4. Then 4 & 19 is 4, not 18, so true is passed
                // with 4 & 1 = 0, and g5_2.c receives 4 & 14 = 4.
                if (!composer2.s(intValue & 1, (intValue & 19) != 18)) {
                    composer2.F();
                } else {
                    g5_2.c(BottomNavigation, null, null, 0L, 0L, 0L, 0.0f, composer2, intValue & 14);
                }
                return vp.c0_2.a;
        }
    }
}
