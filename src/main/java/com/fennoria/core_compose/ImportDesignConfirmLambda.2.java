package com.fennoria.core_compose;

import app.ui.lambda.m3_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

/**
 * Stateless lambda that forwards to the dismiss button content of the import-design confirm
 * dialog.
 */
public final class ImportDesignConfirmLambda implements q_2 {
    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$ImportDesignConfirmDialogKt.dismissButtonContent((m3_2) obj, (Composer) obj2, (Integer) obj3);
    }
}
