package com.fennoria.core_compose.tap_menu;

import i1.q3_2;
import i1.r1_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

/**
 * Captures the presenter, view model and state so that the add button footer is recomposed with
 * the same inputs.
 */
public final class TapMenuShortcutButtonRowLambda implements Function2 {

    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final TapMenuShortcutButtonViewModelInterface viewModel;
    public final q3_2 state;

    public TapMenuShortcutButtonRowLambda(final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter, final TapMenuShortcutButtonViewModelInterface viewModel, final r1_2 state) {
        this.presenter = presenter;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.addButtonFooter(this.presenter, this.viewModel, this.state, (Composer) o, (Integer) o2);
    }
}
