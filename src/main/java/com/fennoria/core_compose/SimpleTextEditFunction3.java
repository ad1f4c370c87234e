package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

/**
 * A three-argument composable callback: the layout scope, the composer and the Integer change
 * flags for the text edit preview.
 */
public final class SimpleTextEditFunction3 implements q_2
{
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final m3_2 layoutScope = (m3_2)p1;
        final Composer composer = (Composer)p2;
        // A null third argument throws when unboxed.
        return ComposableSingletons$SimpleTextEditDialogKt.previewSimpleTextEditDialog(layoutScope, composer, (Integer)p3);
    }
}
