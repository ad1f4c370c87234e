/*
 * Repeats a g2_2.a call with content, elevation and color, the Composer from invoke, j2_2.b of
 * flags with bit 0 set, and mask as the last argument.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.g2_2;
import i1.j2_2;
import kq.p_2;
import y1.j_2;

public final class SpacerLambda implements p_2 {

    public final j_2 content;
    public final float elevation;
    public final long color;
    public final int flags;
    public final int mask;

    public SpacerLambda(j_2 content, float elevation, long color, int flags, int mask) {
        this.content = content;
        this.elevation = elevation;
        this.color = color;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        int i = j2_2.b(this.flags | 1);
        // mask is passed raw after the j2_2.b result, unlike flags, which is made odd first.
        g2_2.a(this.content, this.elevation, this.color, composer1, i, this.mask);
        return vp.c0_2.a;
    }
}
