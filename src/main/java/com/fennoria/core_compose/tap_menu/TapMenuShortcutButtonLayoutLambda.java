/*
 * Composable body for the edit menu footer. It captures the dismiss action, presenter, an index,
 * the view model and a state holder, and invoke hands them to editMenuFooter with the caller's
 * Composer and changed flags.
 */
package com.fennoria.core_compose.tap_menu;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuShortcutButtonLayoutLambda implements Function2 {

    public final Function0 onDismiss;
    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final int index;
    public final TapMenuShortcutButtonViewModelInterface viewModel;
    public final State state;

    public TapMenuShortcutButtonLayoutLambda(final Function0 onDismiss, final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter, final int index, final TapMenuShortcutButtonViewModelInterface viewModel, final MutableState state) {
        this.onDismiss = onDismiss;
        this.presenter = presenter;
        this.index = index;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The call order differs from the constructor order. presenter, index and viewModel go
        // first, then onDismiss and state.
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.editMenuFooter(this.presenter, this.index, this.viewModel, this.onDismiss, this.state, (Composer) o, (Integer) o2);
    }
}
