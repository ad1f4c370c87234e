/*
 * Repeats a g5_2.a call from stored values each time invoke runs. It uses the Composer it receives
 * and the stored flags with the lowest bit set, passed through j2_2.b. Here flags is kept and
 * forwarded, not dropped at construction.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.b5_2;
import app.compose.lambdas.g5_2;
import i1.j2_2;
import kq.a_2;
import kq.p_2;
import s1.j_2;
import widget.c_2;

public final class ContentLambdaWithFlags implements p_2 {

    public final a_2 onDismiss;
    public final long seed;
    public final b5_2 style;
    public final c_2 colors;
    public final j_2 content;
    public final int flags;

    public ContentLambdaWithFlags(a_2 onDismiss, long seed, b5_2 style, c_2 colors, j_2 content, int flags) {
        this.onDismiss = onDismiss;
        this.seed = seed;
        this.style = style;
        this.colors = colors;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // flags 0 becomes 1 before j2_2.b; an odd flags value passes through unchanged.
        int i = j2_2.b(this.flags | 1);
        g5_2.a(this.onDismiss, this.seed, this.style, this.colors, this.content, composer1, i);
        return vp.c0_2.a;
    }
}
