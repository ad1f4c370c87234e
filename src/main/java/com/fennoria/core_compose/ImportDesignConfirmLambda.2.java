/*
 * Takes a RowScope, a Composer and an Integer and forwards them to the import-design confirm
 * dialog's dismiss button content, keeping no state of its own.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class ImportDesignConfirmLambda implements Function3 {
    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$ImportDesignConfirmDialogKt.dismissButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
