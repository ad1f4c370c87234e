package com.fennoria.core_compose;

import app.ui.lambda.m3_2;

import kq.q_2;

/**
 * Stateless wrapper forwarding scope, composer and changed to the dialog's scoped content.
 */
public final class ImportDesignItemLambda implements q_2 {
    public ImportDesignItemLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        m3_2 scope = (m3_2) obj;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj2;
        return ComposableSingletons$ImportDesignConfirmDialogKt.scopedContent(scope, composer, (Integer) obj3);
    }
}
