/*
 * Stateless two-argument function that Compose calls with a Composer and a changed-flags integer.
 * It unboxes the integer and renders the dialog's title row through renderTitleRow.
 */
package com.fennoria.core_compose.announce;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ServerAnnouncementsDialogComposable implements Function2 {
    public ServerAnnouncementsDialogComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ComposableSingletons$ServerAnnouncementsDialogKt.renderTitleRow((Composer) composer, ((Integer) changed).intValue());
    }
}
