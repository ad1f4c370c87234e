/*
 * Captures five pieces of picker-screen state: the view model, a coroutine scope, an action
 * context, a list-state value and an actions handler. On each no-argument call it passes them
 * unchanged to onPickerGridAction. All fields are final, so every call sees the same objects given
 * at construction.
 */
package com.fennoria.custom_emoji_picker;

import actions.ActionsHandler;

import state.ActionContext;
import state.ComposeStateValue;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

public final class ScreenStateSupplier implements NoArgFunction {
    public final ComposeStateValue listState;

    public final CoroutineScope scope;

    public final ActionsHandler stateHolder;

    public final CustomEmojiPickerViewModel viewModel;

    public final ActionContext pickerState;

    /**
     * Parameter order matches the argument order used in invoke, view model first and actions
     * handler last, even though the fields are declared in a different order.
     */
    public ScreenStateSupplier(CustomEmojiPickerViewModel viewModel, CoroutineScope coroutineScope, ActionContext actionContext, ActionContext listStateValue, ActionsHandler actionsHandler) {
        this.viewModel = viewModel;
        this.scope = coroutineScope;
        this.pickerState = actionContext;
        this.listState = listStateValue;
        this.stateHolder = actionsHandler;
    }

    @Override
    public final Object invoke() {
        CustomEmojiPickerViewModel customEmojiPickerViewModel = this.viewModel;
        CoroutineScope coroutineScope = this.scope;
        ActionContext actionContext = this.pickerState;
        ComposeStateValue composeStateValue = this.listState;
        ActionsHandler actionsHandler = this.stateHolder;
        return CustomEmojiPickerScreenKt.onPickerGridAction(customEmojiPickerViewModel, coroutineScope, actionContext, composeStateValue, actionsHandler);
    }
}
