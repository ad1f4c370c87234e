/*
 * Works as a stateless Function3 that casts its arguments to a RowScope, the composer and an
 * Integer mask, and forwards them to the import design dialog's scoped singleton content.
 */
package com.fennoria.core_compose;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class ImportDesignItemLambda implements Function3 {
    public ImportDesignItemLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope scope = (RowScope) obj;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj2;
        return ComposableSingletons$ImportDesignConfirmDialogKt.scopedContent(scope, composer, (Integer) obj3);
    }
}
