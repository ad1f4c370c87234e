/*
 * Repeats one viewState.a call with the stored shape, label, tab colors, enabled flag and tint,
 * plus the Composer from invoke and j2_2.b(196609). The constructor's flags argument is dropped,
 * so that constant is the same for every instance.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import a0.n_2;
import app.compose.lambdas.h8_2;
import app.compose.lambdas.z7_2;
import i1.j2_2;
import kq.p_2;
import y1.j_2;

public final class ContentLambdaWithBoolean implements p_2 {

    public final h8_2 viewState;
    public final n_2 shape;
    public final j_2 label;
    public final z7_2 tabColors;
    public final boolean enabled;
    /**
     * tint is a long passed to viewState.a unchanged, placed just before the Composer.
     */
    public final long tint;

    public ContentLambdaWithBoolean(h8_2 viewState, n_2 shape, j_2 label, z7_2 tabColors, boolean enabled, long tint, int flags) {
        this.viewState = viewState;
        this.shape = shape;
        this.label = label;
        this.tabColors = tabColors;
        this.enabled = enabled;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        int i = j2_2.b(196609);
        this.viewState.a(this.shape, this.label, this.tabColors, this.enabled, this.tint, composer1, i);
        return vp.c0_2.a;
    }
}
