/*
 * Stateless two-argument function that Compose calls with a Composer and a changed-flags integer.
 * It unboxes the integer and renders the debug menu title through renderDebugMenuTitle.
 */
package com.fennoria.core_compose.announce;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ServerAnnouncementsPresenterComposable implements Function2 {
    public ServerAnnouncementsPresenterComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$ServerAnnouncementsDialogPresenterKt.renderDebugMenuTitle((Composer) composer, ((Integer) changed).intValue());
    }
}
