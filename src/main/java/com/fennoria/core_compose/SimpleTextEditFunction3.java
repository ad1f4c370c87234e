/*
 * A stateless three-argument lambda that casts a RowScope, a Composer and an Integer, forwards
 * them to the simple text edit dialog preview and returns the preview's result.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class SimpleTextEditFunction3 implements Function3
{
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final RowScope layoutScope = (RowScope)p1;
        final Composer composer = (Composer)p2;
        return ComposableSingletons$SimpleTextEditDialogKt.previewSimpleTextEditDialog(layoutScope, composer, (Integer)p3);
    }
}
