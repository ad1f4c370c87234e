/*
 * Captures the arguments for one animator.a call and repeats that call, with the Composer it is
 * given, each time invoke runs. The constructor's flags value is not stored, and the changed
 * argument is converted to int without being used.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.g0_2;
import g2.y1_2;
import i1.j2_2;
import kq.p_2;
import y1.j_2;

public final class AnimatedLambda implements p_2 {

    public final g0_2 animator;
    public final j_2 content;
    public final float startX;
    public final float endX;
    public final y1_2 color;
    public final long duration;

    public AnimatedLambda(g0_2 animator, j_2 content, float startX, float endX, y1_2 color, long duration, int flags) {
        this.animator = animator;
        this.content = content;
        this.startX = startX;
        this.endX = endX;
        this.color = color;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // The constant depends on neither changed nor flags, so every invocation passes the same
        // value.
        int i = j2_2.b(196609);
        this.animator.a(this.content, this.startX, this.endX, this.color, this.duration, composer1, i);
        return vp.c0_2.a;
    }
}
