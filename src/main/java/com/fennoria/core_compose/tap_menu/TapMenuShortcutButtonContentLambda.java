/*
 * Captures a state holder, a scope, the presenter, its view model and the theme so the shortcut
 * function list can be built from a one-argument function. invoke passes all five captured values,
 * followed by its argument cast to b0_2, to buildFunctionList and returns the result.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import hu.s1_2;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class TapMenuShortcutButtonContentLambda implements Function1 {

    /**
     * Declared as State, though the constructor only accepts a MutableState.
     */
    public final State state;
    public final s1_2 scope;
    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final TapMenuShortcutButtonViewModelInterface viewModel;
    public final Theme theme;

    public TapMenuShortcutButtonContentLambda(final MutableState state, final s1_2 scope, final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter, final TapMenuShortcutButtonViewModelInterface viewModel, final Theme theme) {
        this.state = state;
        this.scope = scope;
        this.presenter = presenter;
        this.viewModel = viewModel;
        this.theme = theme;
    }

    @Override
    public final Object invoke(final Object o) {
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.buildFunctionList(this.state, this.scope, this.presenter, this.viewModel, this.theme, (b0_2) o);
    }
}
