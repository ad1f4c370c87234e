package app.wrapper;

import i1.r1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Accumulates the drag distance and moves the scroll fraction accordingly.
public final class SliderDragHandler implements Function2 {

    public final xa.d_2 scrollState;
    public final r1_2 offsetState;

    public SliderDragHandler(xa.d_2 scrollState, r1_2 offsetState) {
        this.scrollState = scrollState;
        this.offsetState = offsetState;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        float delta = (Float) arg1;

        // The offset accumulates every drag delta and is never reset here.
        offsetState.setValue(((Number) offsetState.getValue()).floatValue() + delta);
        // Each 4000 px of drag moves the fraction by one full unit, so 400 px gives 0.1.
        float offsetValue = delta / (float) 4000.0;
        // The result is clamped to 0 to 1, so it cannot leave that range however far the drag
        // goes.
        scrollState.t(qq.k_2.b(scrollState.j() - offsetValue, 0.0f, 1.0f));
        // Any fraction above zero calls v(); exactly zero calls p().
        if (scrollState.j() > 0.0f) {
            scrollState.v();
        } else {
            scrollState.p();
        }
        return Unit.INSTANCE;
    }
}
