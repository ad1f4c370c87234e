/*
 * Holds a string and a selector until invoke() is called, then passes the string to one of three
 * static helpers: the URL sub-menu log helper, the delay-cancelled helper or the emoji TSV helper.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import functions.NoArgFunction;

// Dispatches invoke() to the function picked by selector.
public final class SelectedStringLookupB implements NoArgFunction {
    public final int selector;
    public final String argument;

    public SelectedStringLookupB(String argument, int selector) { this.selector = selector; this.argument = argument; }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 are matched exactly, and any other value, negatives included, runs the
        // emoji helper.
        switch (selector) {
            case 0: return ShowUrlSubMenuPresenter.urlSubMenuShownLogMessage(argument);
            case 1: return CmpPagerFragmentViewModel.describeDelayCancelled(argument);
            default: return UnicodeEmojiPickerDialogViewModel.emojiTsvBytesMessage(argument);
        }
    }
}
