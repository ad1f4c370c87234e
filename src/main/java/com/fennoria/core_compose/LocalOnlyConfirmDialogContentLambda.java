/*
 * Casts its three arguments to ComposeScope, Composer and Integer and returns the result of a
 * static dialog body content builder.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import app.ui.lambda.ComposeScope;

public final class LocalOnlyConfirmDialogContentLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$LocalOnlyConfirmDialogKt.bodyContent((ComposeScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
