package com.fennoria.android_core.usecase;

import functions.NoArgFunction;

/**
 * Always returns the start label from the reset tab data confirm dialog.
 */
public final class ResetTabDataFirstSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ResetTabDataUseCase$showResetTabDataConfirmDialog$1$1.startLabel();
    }
}
