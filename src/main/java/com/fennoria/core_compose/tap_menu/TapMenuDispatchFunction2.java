/*
 * Gives two unrelated two-argument calls the single Function2 type, with dispatchKind, fixed at
 * construction, picking the target on each invoke. Kind 0 passes a Composer and an Integer to a
 * composable helper. Any other kind passes both arguments to
 * KoinCommonModule.provideFediverseUserInfoDataStore.
 */
package com.fennoria.core_compose.tap_menu;

import androidx.compose.runtime.Composer;

import com.fennoria.app_base.di.KoinCommonModule;

import kotlin.jvm.functions.Function2;

public final class TapMenuDispatchFunction2 implements Function2 {
    public final int dispatchKind;

    public TapMenuDispatchFunction2(int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Every value except 0, negatives included, falls to the default branch, so a new kind
        // needs its own case placed above default.
        return switch (dispatchKind) {
            case 0 -> ComposableSingletons$BaseStatusTapMenuBottomShortcutButtonPresenter2Kt.deleteIconContent(
                    (Composer) arg0,
                    (Integer) arg1);
            default -> KoinCommonModule.provideFediverseUserInfoDataStore(
                    (rt.a_2) arg0,
                    (nt.a_2) arg1);
        };
    }
}
