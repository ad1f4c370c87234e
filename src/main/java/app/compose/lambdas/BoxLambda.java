/*
 * Passes content, together with layoutInfo wrapped by j2_2.n_3.a, to v_2.a when composer.s accepts
 * the changed bits. Otherwise it calls composer.F().
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import a3.j2_2;
import app.ui.lambda.j1_2;
import i1.v_2;
import kq.q_2;
import s1.j_2;
import y3.m_2;

public final class BoxLambda implements q_2 {

    public final m_2 layoutInfo;
    public final j_2 content;

    public BoxLambda(m_2 layoutInfo, j_2 content) {
        this.layoutInfo = layoutInfo;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p, Object p2, Object p3) {
        j1_2 boxScope = (j1_2) p;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear: 16 gives
        // false, 17 gives true.
        if (composer.s(intValue & 1, (intValue & 17) != 16)) {
            v_2.a(j2_2.n_3.a(this.layoutInfo), this.content, composer, 8);
        } else {
            composer.F();
        }
        return vp.c0_2.a;
    }
}
