/*
 * Adapts ComposableSingletons$MkyListEditDialogScreenKt.buttonRowContent to Function3 by casting
 * its arguments to LayoutScope, Composer and Integer in that order.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import app.ui.lambda.LayoutScope;

public final class MkyListEditDialogScopedLambdaA implements Function3 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return ComposableSingletons$MkyListEditDialogScreenKt.buttonRowContent((LayoutScope) p0, (Composer) p1, (Integer) p2);
    }
}
