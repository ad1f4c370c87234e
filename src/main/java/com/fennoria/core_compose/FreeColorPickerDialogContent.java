/*
 * Stateless Function3 that emits the free color picker dialog's OK button content, forwarding the
 * RowScope, Composer and change flags to okButtonContent unchanged.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class FreeColorPickerDialogContent implements Function3 {

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return ComposableSingletons$FreeColorPickerDialogKt.okButtonContent((RowScope) p0, (Composer) p1, (Integer) p2);
    }
}
