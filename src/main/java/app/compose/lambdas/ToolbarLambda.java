/*
 * Repeats a g1_2.b call with the enabled flag, icon, label, colors and two h_2 values, the
 * Composer from invoke, and j2_2.b of flags with bit 0 set. The changed argument is unboxed and
 * ignored.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.g1_2;
import app.compose.lambdas.z0_2;
import i1.j2_2;
import i2.h_2;
import j3.a_2;
import kq.p_2;
import y1.j_2;

public final class ToolbarLambda implements p_2 {

    public final boolean enabled;
    public final a_2 icon;
    public final j_2 label;
    public final z0_2 colors;
    /**
     * start and end share the type h_2 and sit next to each other in the call, so swapping them
     * would still compile.
     */
    public final h_2 start;
    public final h_2 end;
    public final int flags;

    public ToolbarLambda(boolean enabled, a_2 icon, j_2 label, z0_2 colors, h_2 start, h_2 end, int flags) {
        this.enabled = enabled;
        this.icon = icon;
        this.label = label;
        this.colors = colors;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        int i = j2_2.b(this.flags | 1);
        g1_2.b(this.enabled, this.icon, this.label, this.colors, this.start, this.end, composer1, i);
        return vp.c0_2.a;
    }
}
