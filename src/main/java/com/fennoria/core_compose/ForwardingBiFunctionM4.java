/*
 * Holds two captures and forwards a two-argument call by kind. Kind 0 passes two action contexts
 * plus a Composer and flags to the color picker content. Other kinds call render on a captured
 * ItemContent with a captured ItemScope and both arguments as boxed Integers, then return Unit.
 */
package com.fennoria.core_compose;

import lazylayout.ItemContent;
import lazylayout.ItemScope;

public final class ForwardingBiFunctionM4 implements functions.Function2 {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    public ForwardingBiFunctionM4(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0:
                return FreeColorPickerDialogKt.colorPickerContent((state.ActionContext) this.firstCapture, (state.ActionContext) this.secondCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            default:
                ((ItemContent) this.firstCapture).render((ItemScope) this.secondCapture, (Integer) firstArg, (Integer) secondArg);
                return lang.UnitValue.INSTANCE;
        }
    }
}
