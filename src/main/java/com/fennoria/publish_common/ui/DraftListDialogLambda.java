/*
 * Adapts ComposableSingletons$DraftListDialogKt.renderFilterIcon to Function2, taking a Composer
 * and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DraftListDialogLambda
    implements Function2{
    public DraftListDialogLambda() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Keeps no state, so one instance can be shared.
        return ComposableSingletons$DraftListDialogKt.renderFilterIcon((Composer) obj, (Integer) obj2);
    }
}
