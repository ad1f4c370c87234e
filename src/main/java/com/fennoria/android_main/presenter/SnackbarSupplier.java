/*
 * Returns whatever fallbackText on MainActivityShowSnackbarDelegate$showSnackbarOrToast$1 gives,
 * on every call; it holds no state.
 */
package com.fennoria.android_main.presenter;

import kotlin.jvm.functions.Function0;

public final class SnackbarSupplier implements Function0 {
    @Override // kq.NoArgFunction
    public final Object invoke() {
        return MainActivityShowSnackbarDelegate$showSnackbarOrToast$1.fallbackText();
    }
}
