/*
 * Records the captured x and then y on the a field of a given a3.g3_2, each wrapped in y3.f_2,
 * under the names "x" and "y". A null argument throws NullPointerException first.
 */
package app.ui.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetPositionAction implements Function1 {
    public final float x;
    public final float y;

    public OffsetPositionAction(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object arg) {
        a3.g3_2 component = (a3.g3_2) arg;
        component.getClass();
        a3.i4_2 notation = component.a;
        notation.c(new y3.f_2(this.x), "x");
        notation.c(new y3.f_2(y), "y");
        return Unit.INSTANCE;
    }
}
