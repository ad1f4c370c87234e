/*
 * Wraps a callback and an index: invoke passes the callback to an on-dismiss helper for index 0,
 * or to a search button helper for any other index, and returns that helper's result.
 */
package com.fennoria.core_compose;

import kotlin.jvm.functions.Function0;

public final class WrappedSupplier implements Function0 {
    public final int index;
    public final Function0 delegate;

    public WrappedSupplier(int index, Function0 delegate) {
        this.index = index;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AccountsDropdownMenuKt.invokeOnDismiss(this.delegate);
            default:
                return SearchAreaKt.invokeButtonAction(this.delegate);
        }
    }
}
