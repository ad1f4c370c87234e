/*
 * Wraps one string and a selector so that a later call to invoke() with no arguments passes the
 * string to one of three static message helpers and returns that helper's result unchanged.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import functions.NoArgFunction;

// Dispatches invoke() to the function picked by selector.
public final class SelectedStringLookupA implements NoArgFunction {
    public final int selector;
    public final String argument;

    public SelectedStringLookupA(String argument, int selector) { this.selector = selector; this.argument = argument; }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched here, so every other selector, negatives included, reaches the
        // profile-edit helper.
        switch (selector) {
            case 0: return ShowUrlSubMenuPresenter.translationUrlIgnoredLogMessage(argument);
            case 1: return CmpPagerFragmentViewModel.describeDelayStart(argument);
            default: return MstProfileEditViewModel.progressMessageText(argument);
        }
    }
}
