/*
 * Applies a requested selection, given as start, end and a flag, to the holder's text field, and
 * reports whether it was applied. When the flag is false, both offsets are first mapped through
 * holder.mapper. Only an active holder does any work: an unchanged selection returns false,
 * offsets that are in range dispatch a new value with the same text, and offsets that are out of
 * range hide the handles and clear the input mode.
 */
package editor;

import text.SelectionValue;

import functions.Function3;

import textfield.TextInputMode;

import textinput.TextFieldValue;

import player.compose.ContrastRatio;

import selection.TextFieldState;

public final class SelectionUpdater implements Function3 {
    public final ListenerHolder holder;

    public SelectionUpdater(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        ListenerHolder listenerHolder = this.holder;
        // When the third argument is true, the offsets are used as given; when it is false, each
        // offset is mapped separately.
        if (!booleanValue) {
            intValue = listenerHolder.mapper.map(intValue);
        }
        if (!booleanValue) {
            intValue2 = listenerHolder.mapper.map(intValue2);
        }
        boolean active = listenerHolder.active;
        boolean handled = false;
        if (active) {
            long selection = listenerHolder.value.selection;
            int marker = SelectionValue.marker;
            // selection packs the start in its upper 32 bits and the end in its lower 32; if both
            // match the request, nothing is dispatched.
            if (intValue == ((int) (selection >> 32)) && intValue2 == ((int) (listenerHolder.value.selection & 4294967295L))) {
                return Boolean.FALSE;
            }
            // Both offsets must lie in 0..text length inclusive, in either order: (5, 2) against a
            // text of length 10 passes, because min is 2 and max is 5.
            if (!(Math.min(intValue, intValue2) < 0 || Math.max(intValue, intValue2) > listenerHolder.value.annotated.text.length())) {
                // Only an unmapped-free, non-empty range enters selection mode; a collapsed cursor
                // or a flagged call hides the handles instead.
                if (!booleanValue && intValue != intValue2) {
                    listenerHolder.state.enterSelectionMode(true);
                } else {
                    TextFieldState textFieldState = listenerHolder.state;
                    textFieldState.setHandlesVisible(false);
                    textFieldState.setInputMode(TextInputMode.None);
                }
                // The annotated text is kept and only the selection changes, so dispatch receives
                // the same text with the new range.
                listenerHolder.session.dispatch.invoke(new TextFieldValue(listenerHolder.value.annotated, ContrastRatio.of(intValue, intValue2), null));
                handled = true;
            } else {
                TextFieldState textFieldState2 = listenerHolder.state;
                textFieldState2.setHandlesVisible(false);
                textFieldState2.setInputMode(TextInputMode.None);
            }
        }
        return Boolean.valueOf(handled);
    }
}
