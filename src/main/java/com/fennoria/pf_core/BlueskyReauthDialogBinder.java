/*
 * Adapts a two-argument Kotlin function to the Compose content blueskyReauthDialogContent3,
 * casting a Composer and an Integer before forwarding them.
 */
package com.fennoria.pf_core;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BlueskyReauthDialogBinder implements Function2 {
    public BlueskyReauthDialogBinder() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$BlueskyReauthDialogKt.blueskyReauthDialogContent3((Composer) obj, (Integer) obj2);
    }
}
