/*
 * Reports a horizontal and a vertical spacing value to inspector info, each wrapped in y3.f_2
 * under its own name, horizontal first.
 */
package app.ui.lambda;

public final class SpacingModifierLambda implements kq.l_2 {
    public vp.c0_2 inspect(a3.g3_2 info) {
        info.a.c(new y3.f_2(this.horizontal), "horizontal");
        info.a.c(new y3.f_2(this.vertical), "vertical");
        return vp.c0_2.a;
    }
    public final float horizontal;
    public final float vertical;
    public SpacingModifierLambda(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
    @Override public final Object invoke(Object obj) {
        return inspect((a3.g3_2) obj);
    }
}
