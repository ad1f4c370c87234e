/*
 * Builds a content value with k_2.b from a fixed int and a new h_2 holding leading and trailing,
 * and looks up defaultColor with q1_2.d. It passes both to l_2.a along with the stored header,
 * body, color, width, elevation and three longs. This happens only when composer.s accepts the
 * changed bits; otherwise it calls composer.F().
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.h_2;
import app.compose.lambdas.l_2;
import app.compose.lambdas.q1_2;
import g2.y1_2;
import kq.p_2;
import s1.j_2;
import s1.k_2;

public final class ThemedContentLambda implements p_2 {

    public final p_2 header;
    public final p_2 body;
    public final y1_2 contentColor;
    public final long width;
    public final float elevation;
    public final long background;
    public final long border;
    public final long shadow;
    public final p_2 leading;
    public final p_2 trailing;

    public ThemedContentLambda(p_2 header, p_2 body, y1_2 contentColor, long width, float elevation, long background, long border, long shadow, p_2 leading, p_2 trailing) {
        this.header = header;
        this.body = body;
        this.contentColor = contentColor;
        this.width = width;
        this.elevation = elevation;
        this.background = background;
        this.border = border;
        this.shadow = shadow;
        this.leading = leading;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        int intValue = (Integer) changed;
        // Low bits 10, as in 2, make this false; 0, 1 and 3 make it true.
        if (composer1.s(intValue & 1, (intValue & 3) != 2)) {
            // A new h_2 is created each time this branch runs. The int key is passed to k_2.b
            // unchanged.
            j_2 content = k_2.b(1367541877, new h_2(this.leading, this.trailing), composer1);
            long defaultColor = q1_2.d(h1.i_2.a, composer1);
            // defaultColor is inserted between elevation and background and is not a stored field.
            // null fills the second slot, and 6 is the final int.
            l_2.a(content, null, this.header, this.body, this.contentColor, this.width, this.elevation, defaultColor, this.background, this.border, this.shadow, composer1, 6);
        } else {
            composer1.F();
        }
        return vp.c0_2.a;
    }
}
