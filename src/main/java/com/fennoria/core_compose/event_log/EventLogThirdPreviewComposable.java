/*
 * Stateless two-argument function that Compose calls with a Composer and a changed-flags integer.
 * It unboxes the integer and renders the event log close icon through renderCloseIcon.
 */
package com.fennoria.core_compose.event_log;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class EventLogThirdPreviewComposable implements Function2 {
    public EventLogThirdPreviewComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$EventLogScreenKt.renderCloseIcon((Composer) composer, ((Integer) changed).intValue());
    }
}
