/*
 * Casts its two arguments to Composer and Integer and returns the result of a static dialog title
 * content builder.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LocalOnlyConfirmDialogLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$LocalOnlyConfirmDialogKt.titleContent((Composer) obj, (Integer) obj2);
    }
}
