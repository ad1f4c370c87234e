/*
 * Defers a call to the confirm dialog helper's startLabel, returning its result on each invoke.
 */
package com.fennoria.android_core.usecase;

import kotlin.jvm.functions.Function0;

public final class ResetTabDataFirstSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ResetTabDataUseCase$showResetTabDataConfirmDialog$1$1.startLabel();
    }
}
