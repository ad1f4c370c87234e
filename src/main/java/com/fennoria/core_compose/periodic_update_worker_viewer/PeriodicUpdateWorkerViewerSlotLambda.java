/*
 * Stateless three-argument function that casts its inputs to RowScope, Composer and Integer and
 * returns what the dialog screen's singleton content function returns.
 */
package com.fennoria.core_compose.periodic_update_worker_viewer;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

public final class PeriodicUpdateWorkerViewerSlotLambda implements Function3 {
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        return ComposableSingletons$PeriodicUpdateWorkerViewerDialogScreenKt.content((RowScope) o, (Composer) o2, (Integer) o3);
    }
}
