/*
 * Forwards a row scope, composer and change mask to the shared second user-select item composable
 * of the dialog, holding no state of its own.
 */
package com.fennoria.core_fediverse.user_select;

import androidx.compose.runtime.Composer;

import app.ui.lambda.RowScope;

import kotlin.jvm.functions.Function3;

public final class FediverseDialogComposableB implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ComposableSingletons$FediverseUserSelectDialogKt.composeSecondUserSelectItem((RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
