/*
 * Stateless Compose callback that casts its two arguments to a Composer and an Integer and
 * forwards them to the menu content in ComposableSingletons$BsMuteTargetMenuPresenter2Kt.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MuteTargetMenuSingleton implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableSingletons$BsMuteTargetMenuPresenter2Kt.menuContent((Composer) obj, (Integer) obj2);
    }
}
