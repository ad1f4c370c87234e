/*
 * Holds two composable bodies in one Function3. Variant 0 forwards a RowScope, composer and mask
 * to the text selection dialog's scoped content. Any other variant renders an x.c_2 state through
 * o_2.a, using a modifier chain built from that state's c field.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;
import app.ui.lambda.o_2;
import app.ui.lambda.q3_2;

import kotlin.jvm.functions.Function3;

import w.l_2;

import x.c_2;
import x.f_2;

import y1.j_2;

public final class TextComposeLambda implements Function3 {
    public final int variant;

    public TextComposeLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$TextSelectionWithMuteSearchDialogKt.scopedContent((RowScope) obj, (androidx.compose.runtime.a_2) obj2, (Integer) obj3);
            default:
                c_2 contentState = (c_2) obj;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj2;
                int changed = (Integer) obj3;
                // Records whether the content state changed since the last composition
                if ((changed & 6) == 0) {
                    // Fills the low state bits only when the caller left them unset: it sets 4
                    // when composer.L returns true for the state, and 2 otherwise.
                    changed |= composer.L(contentState) ? 4 : 2;
                }
                // The 0x13 mask keeps the bits worth 1, 2 and 16; changed 18 or 22 yields exactly
                // 18 and so false, while changed 20 yields 16 and so true.
                if (composer.s(changed & 1, (changed & 0x13) != 18)) {
                    o_2.a(l_2.b(q3_2.g(q3_2.e(c0.x2_2.h(j_2.a_2.b, 0.0F, f_2.l, 1), 1.0F), f_2.k), contentState.c, g2.s1_2.a),
                            composer, 0);
                } else {
                    composer.F();
                }
                // Returns vp.c0_2.a on both the composed and the skipped path.
                return vp.c0_2.a;
        }
    }
}
