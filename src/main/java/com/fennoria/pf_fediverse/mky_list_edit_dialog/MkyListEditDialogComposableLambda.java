/*
 * Adapts ComposableSingletons$MkyListEditDialogScreenKt.leadingIconContent to Function2 by casting
 * the first argument to Composer and the second to Integer, then returning the call's result.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MkyListEditDialogComposableLambda implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return ComposableSingletons$MkyListEditDialogScreenKt.leadingIconContent((Composer) p0, (Integer) p1);
    }
}
