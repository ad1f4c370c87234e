/*
 * Switches on kind: kind 0 returns MenuActionType.createShowConversationAction for a Context, kind
 * 1 reads the float held in a TextFieldState's sizeState, and other kinds take DragDetails and
 * return UnitValue.INSTANCE.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import app.ui.field.TextFieldState;

import gesture.DragDetails;

import runtime.FloatState;

import functions.OneArgFunction;

import base.UnitValue;

public final class MenuSizeAction implements OneArgFunction {
    public final int kind;
    
    public MenuSizeAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createShowConversationAction((Context)o);
            }
            case 1: {
                final TextFieldState textFieldState = (TextFieldState)o;
                textFieldState.getClass();
                // A null state fails getClass() with NullPointerException, sizeState must be a
                // FloatState, and the float is boxed back into a Float for the Object return.
                return ((FloatState)textFieldState.sizeState).getValue().floatValue();
            }
            default: {
                final DragDetails dragDetails = (DragDetails)o;
                return UnitValue.INSTANCE;
            }
        }
    }
}
