/*
 * Handles one incoming value against a shared MutableState: index 0 passes it as a String to a
 * text setter, and any other index writes it into the state as a Boolean.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingStateHandler implements Function1 {
    public final int index;
    public final MutableState state;

    public SwitchingStateHandler(int i, MutableState actionContext) {
        this.index = i;
        this.state = actionContext;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return SimpleTextEditDialogKt.setEditedText(this.state, (String) obj);
            default:
                Boolean bool = (Boolean) obj;
                // Throws on a null argument before setValue, so this branch never stores null in
                // the state.
                bool.getClass();
                this.state.setValue(bool);
                return Unit.INSTANCE;
        }
    }
}
