/*
 * A no-argument callback that holds a kind code and one i1.r1_2, and on invoke reads the state
 * through a helper, reads it as a List, or writes false into it.
 */
package com.fennoria.config_impl.compose2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuIconColorSupplier implements Function0 {
    public final int kind;
    public final i1.r1_2 state;

    public MenuIconColorSupplier(int kind, i1.r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final i1.r1_2 state = this.state;
        switch (kind) {
            case 0:
                return MenuIconColorScreenKt.getViewColor(state);
            case 1:
                i1.q3_2 listState = state;
                // A null state gives null. Otherwise the stored value is cast to List.
                return listState != null ? (List) listState.getValue() : null;
            default:
                // Every kind other than 0 and 1 writes false into the state and returns Unit.
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
