/*
 * Adapts a three-argument Compose lambda to
 * ComposableSingletons$BsListEditDialogScreenKt.listEditActionContent, casting the arguments to
 * RowScope, Composer and Integer in that order.
 */
package com.fennoria.pf_bsky.list_edit_dialog;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

public final class ListEditActionContentLambda implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope layoutScope = (RowScope) obj;
        Composer composer = (Composer) obj2;
        // A ClassCastException results if the arguments arrive in any other order or type.
        return ComposableSingletons$BsListEditDialogScreenKt.listEditActionContent(layoutScope, composer, (Integer) obj3);
    }
}
