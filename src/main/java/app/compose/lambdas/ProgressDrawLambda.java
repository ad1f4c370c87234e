/*
 * Reads a float from progressState and the low-half dimension of a g1_2 scope. Only when both are
 * real numbers and the dimension is nonzero does it pass three computed values to n, w and q0.
 */
package app.compose.lambdas;

import a3.j3_2;
import app.compose.lambdas.a5_2;
import app.compose.lambdas.x7_2;
import g2.g1_2;
import i1.e3_2;
import kq.l_2;
import widget.c_2;

public final class ProgressDrawLambda implements l_2 {

    public final x7_2 progressState;
    public final c_2 colors;

    public ProgressDrawLambda(x7_2 progressState, c_2 colors) {
        this.progressState = progressState;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object p) {
        g1_2 drawScope = (g1_2) p;
        float floatValue = ((e3_2) this.progressState.f.f).c();
        float length = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L));
        // The length != 0 check keeps the division below finite. With progress 20 and length 100,
        // the ratio is (20 + 100) / 100 = 1.2.
        if (!Float.isNaN(floatValue) && !Float.isNaN(length) && length != 0.0f) {
            float floatValue2 = ((Number) this.colors.e()).floatValue();
            drawScope.n(a5_2.d(drawScope, floatValue2));
            drawScope.w(a5_2.e(drawScope, floatValue2));
            drawScope.q0(j3_2.b(0.5f, (floatValue + length) / length));
        }
        return vp.c0_2.a;
    }
}
