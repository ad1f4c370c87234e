/*
 * Builds a value with q3_2.n from j_2.a_2.b and both padding floats, then passes it to o_2.a when
 * composer.s accepts the changed bits. Otherwise it calls composer.F().
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.ui.lambda.o_2;
import app.ui.lambda.q3_2;
import kq.p_2;
import y1.j_2;

public final class PaddedLambda implements p_2 {

    public final float paddingStart;
    public final float paddingEnd;

    public PaddedLambda(float paddingStart, float paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        int intValue = (Integer) changed;
        // (intValue & 3) != 2 is false only when the low two bits are 10, as for 2 or 6; 3 gives
        // true.
        if (composer1.s(intValue & 1, (intValue & 3) != 2)) {
            j_2 padded = q3_2.n(j_2.a_2.b, this.paddingStart, this.paddingEnd);
            o_2.a(padded, composer1, 0);
        } else {
            composer1.F();
        }
        return vp.c0_2.a;
    }
}
