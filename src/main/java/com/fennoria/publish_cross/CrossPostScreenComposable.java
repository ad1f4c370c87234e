/*
 * Captures theme, view model and compose state so a two-argument Compose callback can call
 * topAppBar with them plus the Composer and int it receives, keeping the constructor's order.
 */
package com.fennoria.publish_cross;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import composestate.ComposeStateValue;
import composestate.MutableComposeStateValue;

import functions.Function2;

public final class CrossPostScreenComposable implements Function2 {
    public final Theme theme;
    public final CrossPostViewModel viewModel;
    public final ComposeStateValue state;

    public CrossPostScreenComposable(Theme theme, CrossPostViewModel crossPostViewModel, MutableComposeStateValue composeStateValue) {
        this.theme = theme;
        this.viewModel = crossPostViewModel;
        this.state = composeStateValue;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // A null second argument fails here with NullPointerException when unboxed.
        int intValue = (Integer) second;
        return CrossPostScreenKt.topAppBar(this.theme, this.viewModel, this.state, composer, intValue);
    }
}
