/*
 * Wraps seven captured values as a two-argument function that takes a Composer and an Integer and
 * forwards everything to CustomEmojiPickerDialogKt.CustomEmojiPickerContent. The constructor
 * stores the values once, and each call passes them unchanged, in the same order, together with
 * that call's composer and int.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.AccountId;

import i1.ComposeState;
import i1.ComposeStateValue;

import kq.Function2;
import kq.NoArgFunction;
import kq.OneArgFunction;

import y1.ComposeHost;

public final class CustomEmojiPickerDialogComposable implements Function2 {
    public final OneArgFunction $onDismiss;

    /**
     * The ComposeStateValue argument is stored in a field declared as ComposeState, which compiles
     * only because ComposeStateValue is assignable to ComposeState.
     */
    public CustomEmojiPickerDialogComposable(ComposeHost composeHost, CustomEmojiPickerViewModel customEmojiPickerViewModel, AccountId accountId, boolean showDialog, OneArgFunction oneArgFunction, NoArgFunction noArgFunction, ComposeStateValue composeStateValue) {
        this.dialogState = composeHost;
        this.viewModel = customEmojiPickerViewModel;
        this.accountId = accountId;
        this.showDialog = showDialog;
        this.$onDismiss = oneArgFunction;
        this.content = noArgFunction;
        this.themeState = composeStateValue;
    }

    @Override // kq.Function2
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        // Unboxing means a null second argument throws NullPointerException, and a value that is
        // not an Integer throws ClassCastException, before any forwarding happens.
        int intValue = ((Integer) obj2).intValue();
        return CustomEmojiPickerDialogKt.CustomEmojiPickerContent(this.dialogState, this.viewModel, this.accountId, this.showDialog, this.$onDismiss, this.content, this.themeState, composer, intValue);
    }

    public final ComposeState themeState;
    public final ComposeHost dialogState;
    public final CustomEmojiPickerViewModel viewModel;
    public final AccountId accountId;
    public final boolean showDialog;
    public final NoArgFunction content;
}
