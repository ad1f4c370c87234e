/*
 * No-argument dispatcher over one r1_2 state object: kind 0 hands it to the theme state action and
 * every other kind hands it to the visibility selection action.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;

import i1.r1_2;

import kq.a_2;

public final class ThemeVisibilityDispatcher implements a_2 {
    public final int kind;
    public final r1_2 state;

    public ThemeVisibilityDispatcher(int kind, r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The state is passed without a cast in both branches, so the kind decides only which
        // handler receives it.
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.onThemeStateAction(this.state);
            default:
                return MkyVisibilitySelectDialogKt.visibilityStateAction(this.state);
        }
    }
}
