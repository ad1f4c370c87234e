/*
 * Repeats an i9_2.a call with the stored state and label, the Composer given to invoke, and j2_2.b
 * of flags with bit 0 set. The changed argument is unboxed and otherwise ignored.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.a9_2;
import app.compose.lambdas.i9_2;
import i1.j2_2;
import kq.p_2;
import y1.j_2;

public final class ContentLambdaWithIndex implements p_2 {

    public final a9_2 state;
    public final j_2 label;
    public final int flags;

    public ContentLambdaWithIndex(a9_2 state, j_2 label, int flags) {
        this.state = state;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // For example, flags 4 becomes 5 here.
        int i = j2_2.b(this.flags | 1);
        i9_2.a(this.state, this.label, composer1, i);
        return vp.c0_2.a;
    }
}
