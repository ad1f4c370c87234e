/*
 * Reacts to a new measured size for a text field. When both dimensions are non-zero, it forwards
 * the size to onValueChange and converts it through tk2.b. If the converted size differs from the
 * stored one, it rescales the stored offset in the field state to match. Then, if the focused flag
 * is false, it calls onFocus with the state and sets the flag to true, so later calls skip that
 * step while the flag stays true.
 */
package app.ui.field;

import com.google.android.gms.internal.ads.tk2;

import base.UnitValue;

import functions.OneArgFunction;

import geometry.DragDetails;
import geometry.DrawSize;

import state.FloatStateValue;
import state.MutableStateValue;

import unit.SizeValue;

public final class FocusChangeHandler implements OneArgFunction {
    public final OneArgFunction $onValueChange;
    public final MutableStateValue $focused;
    public final TextFieldState $state;
    public final OneArgFunction $onFocus;

    public FocusChangeHandler(OneArgFunction onValueChange, TextFieldState state, OneArgFunction onFocus, MutableStateValue focused) {
        this.$onValueChange = onValueChange;
        this.$state = state;
        this.$onFocus = onFocus;
        this.$focused = focused;
    }

    @Override
    public final Object invoke(Object obj) {
        SizeValue size = (SizeValue) obj;
        long packed = size.packedSize;
        // Width lives in the high 32 bits and height in the low 32. A size with either half zero
        // is ignored entirely, so no callback fires.
        if ((int) (packed >> 32) != 0 && (int) (packed & 0xffffffffL) != 0) {
            this.$onValueChange.invoke(size);
            long newSize = tk2.b(size.packedSize);
            TextFieldState state = this.$state;
            MutableStateValue<DragDetails> offsetState = state.sizeState;
            if (!DrawSize.equalsPacked(newSize, state.size)) {
                // rescale the stored offset from the old size to the new one
                FloatStateValue<DragDetails> offsetValue = (FloatStateValue) offsetState;
                long offset = offsetValue.getValue().packed;
                float offsetX = Float.intBitsToFloat((int) (offset >> 32));
                // Each axis is scaled by new size over old size; for example, offset x 10 with old
                // width 100 and new width 200 gives 20.
                float scaledX = Float.intBitsToFloat((int) (newSize >> 32)) * offsetX / Float.intBitsToFloat((int) (state.size >> 32));
                float offsetY = Float.intBitsToFloat((int) (offset & 0xffffffffL));
                float scaledY = Float.intBitsToFloat((int) (newSize & 0xffffffffL)) * offsetY / Float.intBitsToFloat((int) (state.size & 0xffffffffL));
                long xBits = Float.floatToRawIntBits(scaledX);
                // The mask stops a negative y bit pattern from sign-extending into the x half when
                // the two halves are OR-ed together.
                long yBits = Float.floatToRawIntBits(scaledY) & 0xffffffffL;
                offsetValue.setValue(new DragDetails(xBits << 32 | yBits));
                state.size = newSize;
            }

            MutableStateValue focused = this.$focused;
            if (!(Boolean) focused.getValue()) {
                this.$onFocus.invoke(state);
                focused.setValue(Boolean.TRUE);
            }
        }

        return UnitValue.INSTANCE;
    }
}
