/*
 * Repeats an l_2.b call with the stored size and content, the Composer from invoke, and
 * j2_2.b(391). The constructor's flags argument is not kept.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.l_2;
import i1.j2_2;
import kq.p_2;
import s1.j_2;

public final class SizedContentLambda implements p_2 {

    public final float size;
    public final j_2 content;

    public SizedContentLambda(float size, j_2 content, int flags) {
        // Static field read; the value is not used
        float f = l_2.a;
        this.size = size;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        float f = l_2.a;
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // 391 is fixed, so every instance passes the same value whatever flags was given.
        int i = j2_2.b(391);
        l_2.b(this.size, this.content, composer1, i);
        return vp.c0_2.a;
    }
}
