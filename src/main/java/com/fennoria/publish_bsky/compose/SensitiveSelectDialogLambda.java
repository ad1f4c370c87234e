/*
 * Casts its three arguments to a row scope, composer and change mask, then returns the result of
 * the sensitive-content dialog's padding renderer.
 */
package com.fennoria.publish_bsky.compose;

import androidx.compose.foundation.layout.RowScope;

public final class SensitiveSelectDialogLambda implements kotlin.jvm.functions.Function3 {

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        RowScope composable = (RowScope) p0;
        androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p1;
        int $changed = (Integer) p2;
        return ComposableSingletons$SensitiveSelectDialogPresenterKt.renderSensitivePadding(composable, runtime, $changed);
    }
}
