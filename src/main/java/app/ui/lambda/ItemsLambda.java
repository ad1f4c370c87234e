/*
 * Measures content inside a box scope. It wraps content with a scope built from the incoming
 * constraints, obtains measurables from scope.m0, and hands them to the saved measure policy with
 * the same constraints.
 */
package app.ui.lambda;

import java.util.List;

public final class ItemsLambda implements kq.p_2 {
    public Object measure(x2.g2_2 scope, y3.a_2 constraints) {
        a0_2 boxScope = new a0_2(scope, constraints.a);
        vp.c0_2 unit = vp.c0_2.a;
        x_2 slotContent = new x_2(0, this.content, boxScope);
        List<x2.r0_2> measurables = scope.m0(unit, new s1.j_2(-431986394, slotContent, true));
        return this.measurePolicy.c(scope, measurables, constraints.a);
    }
    public final x2.s0_2 measurePolicy;
    public final s1.j_2 content;
    public ItemsLambda(x2.s0_2 measurePolicy, s1.j_2 content) {
        this.measurePolicy = measurePolicy;
        this.content = content;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        return measure((x2.g2_2) obj, (y3.a_2) obj2);
    }
}
