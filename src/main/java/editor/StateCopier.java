/*
 * Fills the received Unit from captured editing state: the value, density, callback and
 * onValueChange are copied in as they are. Layout coordinates, keyboard controller and view
 * configuration come from editorState.owner, and each is set to null when there is no owner. It
 * returns UnitValue.INSTANCE.
 */
package editor;

import functions.Function1;

import textfield.PostgateSelectCallback;

import textinput.Density;
import textinput.TextFieldValue;

import core.UnitValue;

public final class StateCopier implements Function1 {
    public final TextFieldValue value;
    public final EditorState editorState;
    public final Density density;
    public final PostgateSelectCallback callback;
    public final Function1 onValueChange;

    public StateCopier(TextFieldValue value, EditorState editorState, Density density, PostgateSelectCallback callback, Function1 onValueChange) {
        this.value = value;
        this.editorState = editorState;
        this.density = density;
        this.callback = callback;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = (Unit) obj;
        // owner is read once, so all three owner-derived fields come from the same owner even if
        // editorState.owner changes during the call.
        DoneLogMessage.Owner owner = this.editorState.owner;
        unit.value = this.value;
        unit.density = this.density;
        unit.callback = this.callback;
        unit.onValueChange = this.onValueChange;
        unit.layoutCoordinates = owner != null ? owner.getLayoutCoordinates() : null;
        unit.keyboardController = owner != null ? owner.getKeyboardController() : null;
        unit.viewConfiguration = owner != null ? owner.getViewConfiguration() : null;
        return UnitValue.INSTANCE;
    }
}
