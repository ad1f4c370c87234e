package com.fennoria.android_core.usecase;

import functions.NoArgFunction;

/**
 * Always returns the completed label from the reset tab data confirm dialog.
 */
public final class ResetTabDataSecondSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return ResetTabDataUseCase$showResetTabDataConfirmDialog$1$1.completedLabel();
    }
}
