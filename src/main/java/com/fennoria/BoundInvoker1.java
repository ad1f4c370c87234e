/*
 * Binds a target to a kind number and, on invoke, runs one of five one-argument actions, casting
 * both the stored target and the passed argument to the types that branch expects. Kind 3 and the
 * default branch act only for their side effect and return the shared unit instance.
 */
package com.fennoria;

import com.fennoria.domain.ScrollPosType;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_core.presenter.ScrollPosChooserPresenter;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import functions.OneArgFunction;
import interaction.InteractionStateHolder;
import layout.PlaceableItem;
import state.FloatStateValue;
import values.UnitValue;

import java.util.LinkedHashMap;

public final class BoundInvoker1 implements OneArgFunction {
    public final int kind;
    public final Object target;

    public BoundInvoker1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0: return FennoRia.onChangeAccountRequested((FennoRia) target, (TPAccount) arg0);
            case 1: return ScrollPosChooserPresenter.selectScrollPosType((ScrollPosChooserPresenter) target, (ScrollPosType) arg0);
            case 2: return UnicodeEmojiPickerDialogViewModel.withSkinTones((LinkedHashMap) target, (UnicodeEmojiItem) arg0);
            // The stored holder is placed at offset 0, 0 within the scope that arrives as the
            // argument.
            case 3: { PlaceableItem holder = (PlaceableItem) target; PlaceableItem.Scope.placeAt((PlaceableItem.Scope) arg0, holder, 0, 0); return UnitValue.INSTANCE; }
            default: {
                InteractionStateHolder interactionSource = (InteractionStateHolder) target;
                // The argument must be a non-null Boolean, because unboxing null throws
                // NullPointerException; the value is boxed again before it is stored in the
                // holder's state.
                boolean pressed = ((Boolean) arg0).booleanValue();
                ((FloatStateValue) interactionSource.state).setValue(Boolean.valueOf(pressed));
                return UnitValue.INSTANCE;
            }
        }
    }
}
