/*
 * No-argument callback over two captures. Kind 0 treats them as an action context and a mutable
 * state flow for a query focus handler. Any other kind treats them as two no-argument functions
 * for the reload confirmation.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_core.ReloadSelectionDialogKt;

public final class ForwardingSupplierN9 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    public ForwardingSupplierN9(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                state.ActionContext actionContext = (state.ActionContext) this.firstCapture;
                flow.MutableStateFlow mutableStateFlow = (flow.MutableStateFlow) this.secondCapture;
                return SearchAreaKt.onQueryFocus(actionContext, mutableStateFlow);
            default:
                // Both captures keep their stored order when passed.
                return ReloadSelectionDialogKt.onReloadConfirmed((functions.NoArgFunction) this.firstCapture, (functions.NoArgFunction) this.secondCapture);
        }
    }
}
