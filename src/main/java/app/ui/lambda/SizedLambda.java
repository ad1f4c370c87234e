/*
 * Places a saved placeable through x2.q1_2.a_2.q using fixed widthPx and heightPx values.
 */
package app.ui.lambda;

public final class SizedLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        x2.q1_2.a_2.q(scope, this.state, this.widthPx, this.heightPx);
        return vp.c0_2.a;
    }
    public final x2.q1_2 state;
    public final int widthPx;
    public final int heightPx;
    /**
     * The constructor takes widthPx and heightPx before state, unlike the field order.
     */
    public SizedLambda(int widthPx, int heightPx, x2.q1_2 state) {
        this.state = state;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }
    @Override public final Object invoke(Object obj) {
        return place((x2.q1_2.a_2) obj);
    }
}
