/*
 * Places one placeable through o_2.b using saved offsets, the placement's alignment, and a layout
 * direction read from layoutDir at placement time rather than when the object was built.
 */
package app.ui.lambda;

public final class LayoutLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        y3.m_2 layoutDirection = this.layoutDir.getLayoutDirection();
        y1.d_2 alignment = this.placement.a;
        // o_2.b receives state first and alignment last, with offsetX before offsetY.
        o_2.b(scope, this.state, this.density, layoutDirection, this.offsetX, this.offsetY, alignment);
        return vp.c0_2.a;
    }
    public final x2.q1_2 state;
    public final x2.r0_2 density;
    public final x2.u0_2 layoutDir;
    public final int offsetX;
    public final int offsetY;
    public final s_2 placement;
    public LayoutLambda(x2.q1_2 state, x2.r0_2 density, x2.u0_2 layoutDir, int offsetX, int offsetY, s_2 placement) {
        this.state = state;
        this.density = density;
        this.layoutDir = layoutDir;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.placement = placement;
    }
    @Override public final Object invoke(Object obj) {
        return place((x2.q1_2.a_2) obj);
    }
}
