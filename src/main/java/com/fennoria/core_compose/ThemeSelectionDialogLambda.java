/*
 * Casts its arguments to RowScope, Composer and Integer and returns the result of the theme
 * selection dialog's dismiss button content builder.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.RowScope;

public final class ThemeSelectionDialogLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSingletons$ThemeSelectionDialogKt.dismissButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
