/*
 * Adapts ComposableSingletons$DraftListPresenterKt.renderDraftListEmptyText to Function2, taking a
 * Composer and an Integer.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DraftListPresenterLambda
    implements Function2{
    public DraftListPresenterLambda() {
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Keeps no state, so one instance can be shared.
        return ComposableSingletons$DraftListPresenterKt.renderDraftListEmptyText((Composer) obj, (Integer) obj2);
    }
}
