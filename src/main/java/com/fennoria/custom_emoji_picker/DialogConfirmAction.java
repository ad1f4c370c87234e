/*
 * Adapts a text callback to the emoji picker's confirm step: invoke casts its argument to String
 * and hands it, with the four values captured at construction, to
 * CustomEmojiPickerDialogKt.confirmSelectionWithText, returning that result.
 */
package com.fennoria.custom_emoji_picker;

import runtime.ComposeStateValue;

import function.NoArgFunction;
import function.OneArgFunction;

public final class DialogConfirmAction implements OneArgFunction {
    public final NoArgFunction $onSelected;
    public final ComposeStateValue $state;
    public final OneArgFunction $setErrorText;
    public final CustomEmojiPickerViewModel $viewModel;

    /**
     * Parameters arrive in a different order from the helper's arguments, so each one is stored by
     * role, not by position.
     */
    public DialogConfirmAction(CustomEmojiPickerViewModel customEmojiPickerViewModel, OneArgFunction oneArgFunction, NoArgFunction noArgFunction, ComposeStateValue composeStateValue) {
        this.$setErrorText = oneArgFunction;
        this.$onSelected = noArgFunction;
        this.$viewModel = customEmojiPickerViewModel;
        this.$state = composeStateValue;
    }

    @Override
    public final Object invoke(Object o) {
        ComposeStateValue state = this.$state;
        String showValue = (String) o;
        return CustomEmojiPickerDialogKt.confirmSelectionWithText(this.$setErrorText, this.$onSelected, this.$viewModel, state, showValue);
    }
}
