/*
 * Passes the stored navigation, bar flags, drawer state, shape and colors, together with the p_2
 * given as the first invoke argument, to wa.a.b. The changed bits are first completed for that
 * argument. They then decide whether wa.a.b runs or composer.F() is called.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import a0.n_2;
import app.compose.lambdas.qa_2;
import g2.y1_2;
import kq.p_2;
import kq.q_2;
import p3.h0_2;
import p3.s0_2;
import wa.a;

public final class ScaffoldLambda implements q_2 {

    public final h0_2 navigator;
    public final boolean showTopBar;
    public final boolean showBottomBar;
    public final s0_2 drawerState;
    public final n_2 shape;
    public final y1_2 containerColor;
    public final qa_2 colors;

    public ScaffoldLambda(h0_2 navigator, boolean showTopBar, boolean showBottomBar, s0_2 drawerState, n_2 shape, y1_2 containerColor, qa_2 colors) {
        this.navigator = navigator;
        this.showTopBar = showTopBar;
        this.showBottomBar = showBottomBar;
        this.drawerState = drawerState;
        this.shape = shape;
        this.containerColor = containerColor;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object p, Object p2, Object p3) {
        p_2 spacingValues = (p_2) p;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        // When neither bit 1 nor bit 2 is set, composer.B decides: true ORs in 4, false ORs in 2.
        // A value of 0 therefore becomes 4 or 2.
        if ((intValue & 6) == 0) {
            intValue |= composer.B(spacingValues) ? 4 : 2;
        }
        // With mask 19, a value of 18 (bits 1 and 4 set, bit 0 clear) makes this check false.
        if (composer.s(intValue & 1, (intValue & 19) != 18)) {
            // (intValue << 3) & 112 moves bits 1–3 up to bits 4–6; for example, 4 becomes 32.
            a.b(this.navigator.a.b, spacingValues, this.showTopBar, this.showBottomBar, this.drawerState, this.shape, false, null, null, null, null, this.containerColor, this.colors, null, null, composer, (intValue << 3) & 112, 100663296, 196608);
        } else {
            composer.F();
        }
        return vp.c0_2.a;
    }
}
