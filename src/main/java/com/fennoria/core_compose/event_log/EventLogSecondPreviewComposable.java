/*
 * Stateless two-argument function that Compose calls with a Composer and a changed-flags integer.
 * It unboxes the integer and renders the event log filter icon through renderFilterIcon.
 */
package com.fennoria.core_compose.event_log;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EventLogSecondPreviewComposable implements Function2 {
    public EventLogSecondPreviewComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$EventLogScreenKt.renderFilterIcon((Composer) composer, ((Integer) changed).intValue());
    }
}
