/*
 * Two-argument function serving two unrelated roles. Index 0 is a composable body drawing the add
 * icon. Every other index is a Koin factory that builds the theme config view model, so o and o2
 * mean different things per index.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.app_base.di.KoinCommonModule;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuKoinCommonLambda implements Function2 {

    public final int switchIndex;

    public TapMenuKoinCommonLambda(final int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return ComposableSingletons$BaseStatusTapMenuBottomShortcutButtonPresenter2Kt.addIconContent((Composer) o, (Integer) o2);
            }
            default: {
                return KoinCommonModule.provideThemeConfigViewModel2((rt.a_2) o, (nt.a_2) o2);
            }
        }
    }
}
