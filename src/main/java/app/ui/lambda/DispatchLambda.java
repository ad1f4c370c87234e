/*
 * Kind 0 places the captured placeable at 0, 0 in the given scope. Any other kind passes an
 * Integer index to the captured object's c method and returns its result.
 */
package app.ui.lambda;

import tq.j_2$b;

public final class DispatchLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        x2.q1_2.a_2.x(scope, (x2.q1_2) this.captured, 0, 0);
        return vp.c0_2.a;
    }
    public Object select(Integer index) {
        return ((j_2$b) this.captured).c(index);
    }
    public final int kind;
    public final Object captured;
    public DispatchLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return place((x2.q1_2.a_2) obj);
            default: return select((Integer) obj);
        }
    }
}
