/*
 * Reports four padding values to inspector info, each wrapped in y3.f_2 and named start, top, end
 * and bottom, in that order.
 */
package app.ui.lambda;

public final class PaddingModifierLambda implements kq.l_2 {
    public vp.c0_2 inspect(a3.g3_2 info) {
        // The values are recorded as given, and none is checked or converted.
        info.a.c(new y3.f_2(this.start), "start");
        info.a.c(new y3.f_2(this.top), "top");
        info.a.c(new y3.f_2(this.end), "end");
        info.a.c(new y3.f_2(this.bottom), "bottom");
        return vp.c0_2.a;
    }
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;
    public PaddingModifierLambda(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
    @Override public final Object invoke(Object obj) {
        return inspect((a3.g3_2) obj);
    }
}
