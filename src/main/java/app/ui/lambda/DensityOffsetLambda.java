/*
 * Turns a size and a layout direction into an aligned offset by asking the captured alignment,
 * always with 0L as the first argument, then wraps the resulting long in y3.j_2.
 */
package app.ui.lambda;

public final class DensityOffsetLambda implements kq.p_2 {
    public long alignedOffset(long size, y3.m_2 layoutDirection) {
        return this.alignment.a(0L, size, layoutDirection);
    }
    public final y1.f_2 alignment;
    public DensityOffsetLambda(y1.f_2 alignment) { this.alignment = alignment; }
    @Override public final Object invoke(Object obj, Object obj2) {
        return new y3.j_2(alignedOffset(((y3.l_2) obj).a, (y3.m_2) obj2));
    }
}
