package com.fennoria.android_main.presenter;

import kq.NoArgFunction;

/**
 * Has no state, so one instance can be shared.
 */
public final class SnackbarSupplier implements NoArgFunction {
    @Override // kq.NoArgFunction
    public final Object invoke() {
        return MainActivityShowSnackbarDelegate$showSnackbarOrToast$1.fallbackText();
    }
}
