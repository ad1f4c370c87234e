/*
 * A placement callback that ignores its scope and only returns vp.c0_2.a.
 */
package app.ui.lambda;

public final class NoopLambda implements kq.l_2 {
    public vp.c0_2 ignorePlacement(x2.q1_2.a_2 scope) {
        return vp.c0_2.a;
    }
    @Override public final Object invoke(Object obj) {
        return ignorePlacement((x2.q1_2.a_2) obj);
    }
}
