/*
 * Composable body that calls the bottom shortcut edit dialog wrapper. It passes the captured
 * presenter, dismiss action, view model and changed value, then the Composer and Integer from the
 * caller.
 */
package com.fennoria.core_compose.tap_menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class TapMenuShortcutButtonSlotLambda implements Function2 {

    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final Function0 onDismiss;
    public final TapMenuShortcutButtonViewModelInterface viewModel;
    /**
     * Captured flags word, passed to the wrapper separately from the Integer that invoke receives.
     * The constructor takes it second, before viewModel and onDismiss, while the call puts it
     * after them.
     */
    public final int changed;

    public TapMenuShortcutButtonSlotLambda(final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter, final int changed, final TapMenuShortcutButtonViewModelInterface viewModel, final Function0 onDismiss) {
        this.presenter = presenter;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.bottomShortcutEditDialogWrapper(this.presenter, this.onDismiss, this.viewModel, this.changed, (Composer) o, (Integer) o2);
    }
}
