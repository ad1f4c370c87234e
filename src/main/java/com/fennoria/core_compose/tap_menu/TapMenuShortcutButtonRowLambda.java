/*
 * Composable body that captures the presenter, its view model and a state holder. When invoked
 * with a Composer and changed flags, it passes all five to addButtonFooter and returns its result.
 * The state arrives as a MutableState but is stored and passed as State.
 */
package com.fennoria.core_compose.tap_menu;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuShortcutButtonRowLambda implements Function2 {

    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final TapMenuShortcutButtonViewModelInterface viewModel;
    public final State state;

    public TapMenuShortcutButtonRowLambda(final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter, final TapMenuShortcutButtonViewModelInterface viewModel, final MutableState state) {
        this.presenter = presenter;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.addButtonFooter(this.presenter, this.viewModel, this.state, (Composer) o, (Integer) o2);
    }
}
