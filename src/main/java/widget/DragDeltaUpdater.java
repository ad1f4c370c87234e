/*
 * A per-frame callback that turns a frame time into elapsed time for the transition, and does
 * nothing while the transition is locked. On the first frame after offsetState holds
 * Long.MIN_VALUE, it records that frame as the start and sets the dragging flag. The elapsed time
 * is divided by durationScale when the scale is non-zero, rounded, stored in valueState unless
 * fixedValue is set, and then passed to applyOffset.
 */
package widget;

import state.FloatStateValue;
import state.LongValue;

import functions.Function1;

import math.Rounding;

import core.UnitValue;

public final class DragDeltaUpdater implements Function1 {
    public final Transition transition;
    public final float durationScale;

    public DragDeltaUpdater(Transition transition, float durationScale) {
        this.transition = transition;
        this.durationScale = durationScale;
    }

    @Override
    public final Object invoke(Object obj) {
        long frameTime = ((Long) obj).longValue();
        Transition widget = this.transition;
        if (!widget.isLocked()) {
            // Long.MIN_VALUE marks that no start time has been recorded yet, so this frame becomes
            // the start and delta for it comes out as 0.
            if (((LongValue) widget.offsetState).getValue() == Long.MIN_VALUE) {
                ((LongValue) widget.offsetState).setValue(frameTime);
                ((FloatStateValue) widget.gestureState.draggingFlag).setValue(true);
            }
            long delta = frameTime - ((LongValue) widget.offsetState).getValue();
            float durationScale = this.durationScale;
            // With a start of 1000, a frame at 1500 and a scale of 2, delta becomes 250; a zero
            // scale skips the division and keeps the raw 500.
            if (durationScale != 0.0f) {
                delta = Rounding.roundToLong(((double) delta) / ((double) durationScale));
            }
            if (widget.fixedValue == null) {
                ((LongValue) widget.valueState).setValue(delta);
            }
            widget.applyOffset(delta, durationScale == 0.0f);
        }
        return UnitValue.INSTANCE;
    }
}
