/*
 * Defers a call to the confirm dialog helper's completedLabel, returning its result on each
 * invoke.
 */
package com.fennoria.android_core.usecase;

import kotlin.jvm.functions.Function0;

public final class ResetTabDataSecondSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ResetTabDataUseCase$showResetTabDataConfirmDialog$1$1.completedLabel();
    }
}
