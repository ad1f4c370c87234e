/*
 * Adapts a three-argument invoke to
 * ComposableSingletons$BackupConfirmDialogKt.dismissButtonContent, casting the arguments in order
 * to m3_2, Composer and Integer.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

public final class ConfirmDialogComposableFunction3 implements q_2 {
    @Override
    public final Object invoke(final Object arg0, final Object arg1, final Object arg2) {
        return ComposableSingletons$BackupConfirmDialogKt.dismissButtonContent((m3_2) arg0, (Composer) arg1,
                (Integer) arg2);
    }
}
