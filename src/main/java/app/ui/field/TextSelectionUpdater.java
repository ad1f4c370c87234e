/*
 * Refreshes a text field state. Each call derives a packed size from the value state, adjusted
 * through c0_2 when a text style is present, and installs a new AdaptedFunction over the value and
 * cursor states as the state's selection updater. It then stores the size, invalidates the state
 * when setSize reports a change, and bumps updateCount, the counter that TextFieldDrawer also
 * reads.
 */
package app.ui.field;

import com.google.android.gms.internal.measurement.c0_2;

import adapters.AdaptedFunction;

import base.UnitValue;
import base.ValuePair;

import functions.OneArgFunction;

import geometry.DragDetails;

import graphics.PivotPoint;

import state.ComposeStateValue;
import state.IntProvider;
import state.MutableStateValue;

public final class TextSelectionUpdater implements OneArgFunction {
    public final MutableStateValue $cursorState;
    public final PivotPoint $textStyle;
    public final TextFieldState $this_updateState;
    public final MutableStateValue $valueState;

    public TextSelectionUpdater(PivotPoint textStyle, TextFieldState textFieldState, MutableStateValue valueState, MutableStateValue cursorState) {
        this.$textStyle = textStyle;
        this.$this_updateState = textFieldState;
        this.$valueState = valueState;
        this.$cursorState = cursorState;
    }

    @Override
    public final Object invoke(Object obj) {
        ((TextFieldState) obj).getClass();
        PivotPoint pivot = this.$textStyle;
        ComposeStateValue valueState = this.$valueState;
        long packedSize;
        // With no text style, the packed value is used unchanged.
        if (pivot != null) {
            float floatValue;
            ValuePair pair = c0_2.c(pivot.value);
            floatValue = ((Number) pair.first).floatValue();
            float floatValue2 = ((Number) pair.second).floatValue();
            packedSize = ((DragDetails) valueState.getValue()).packed;
            packedSize = c0_2.b(floatValue, floatValue2, packedSize);
        } else {
            packedSize = ((DragDetails) valueState.getValue()).packed;
        }

        AdaptedFunction selectionUpdater = new AdaptedFunction(1, valueState, this.$cursorState);
        TextFieldState state = this.$this_updateState;
        state.getClass();
        // The updater is replaced on every call, so the state always holds the one made by the
        // latest invocation.
        state.selectionUpdater = selectionUpdater;
        boolean sizeChanged = state.setSize(packedSize);
        if (sizeChanged) {
            state.invalidate(false);
        }

        IntProvider counter = (IntProvider) state.updateCount;
        // Adds one per call; past Integer.MAX_VALUE the int cast wraps to Integer.MIN_VALUE.
        int next = (int) (counter.getIntValue() + 1);
        counter.setIntValue(next);
        return UnitValue.INSTANCE;
    }
}
