/*
 * Places a saved placeable at an offset that owner.p computes from the space left around it and
 * the current layout direction.
 */
package app.ui.lambda;

public final class OffsetLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        kq.p_2 offset = this.owner.p;
        x2.q1_2 placeable = this.state;
        int width = placeable.a_5;
        int dx = this.index - width;
        int height = placeable.b;
        // packs the remaining space as x in the high and y in the low 32 bits
        long remaining = (long) dx << 32 | this.baseY - height & 0xffffffffL;
        x2.q1_2.a_2.u(scope, placeable, ((y3.j_2) offset.invoke(new y3.l_2(remaining), this.density.getLayoutDirection())).a);
        return vp.c0_2.a;
    }
    public final y4_2 owner;
    public final int index;
    public final x2.q1_2 state;
    public final int baseY;
    public final x2.u0_2 density;
    public OffsetLambda(y4_2 owner, int index, x2.q1_2 state, int baseY, x2.u0_2 density) {
        this.owner = owner;
        this.index = index;
        this.state = state;
        this.baseY = baseY;
        this.density = density;
    }
    @Override public final Object invoke(Object obj) {
        return place((x2.q1_2.a_2) obj);
    }
}
