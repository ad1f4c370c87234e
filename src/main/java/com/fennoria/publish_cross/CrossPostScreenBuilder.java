/*
 * Binds a view model, a compose state and a theme at construction so a later three-argument call
 * can supply the DialogState, Composer and int and render screenContent with all six.
 */
package com.fennoria.publish_cross;

import androidx.compose.runtime.Composer;

import app.ui.lambda.DialogState;

import com.fennoria.domain.Theme;

import composestate.ComposeStateValue;
import composestate.MutableComposeStateValue;

import functions.Function3;

public final class CrossPostScreenBuilder implements Function3 {
    public final CrossPostViewModel viewModel;
    public final ComposeStateValue state;
    public final Theme theme;

    /**
     * The constructor takes theme first, but screenContent receives the view model, state and
     * theme in that order.
     */
    public CrossPostScreenBuilder(Theme theme, CrossPostViewModel crossPostViewModel, MutableComposeStateValue composeStateValue) {
        this.viewModel = crossPostViewModel;
        this.state = composeStateValue;
        this.theme = theme;
    }

    @Override // functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        DialogState dialogState = (DialogState) first;
        Composer composer = (Composer) second;
        // A null third argument throws NullPointerException on unboxing.
        int intValue = (Integer) third;
        return CrossPostScreenKt.screenContent(this.viewModel, this.state, this.theme, dialogState, composer, intValue);
    }
}
