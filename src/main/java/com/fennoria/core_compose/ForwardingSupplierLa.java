/*
 * No-argument callback over two captures. Kind 0 hands a one-argument function and an action
 * context to the text confirmation handler. Any other kind builds a deck message from an account
 * id and a service type.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.ServiceType;
import com.fennoria.ui_core.DeckFactory;

import kotlin.jvm.functions.Function1;

public final class ForwardingSupplierLa implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    /**
     * The kind comes first, and the captures are already in the order their target takes.
     */
    public ForwardingSupplierLa(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SimpleTextEditDialogKt.onTextConfirmed((Function1) this.firstCapture, (state.ActionContext) this.secondCapture);
            default:
                return DeckFactory.createDeckMessage((AccountIdWIN) this.firstCapture, (ServiceType) this.secondCapture);
        }
    }
}
