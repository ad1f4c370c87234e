/*
 * Stateless composable lambda that unboxes the change flags and forwards them with the Composer to
 * one fixed SearchArea singleton lambda.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

public final class SearchAreaPreviewLambda implements kq.p_2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$SearchAreaKt.lambda$452009139$lambda$0((Composer) composer, ((Integer) changed).intValue());
    }
}
