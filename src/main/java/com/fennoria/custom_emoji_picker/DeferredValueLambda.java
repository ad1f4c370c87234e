/*
 * A no-argument deferred call over three captures, with kind picking the target. Kind 0 calls
 * onEmojiPickerSubmit with a view model, a coroutine scope and a submit callback. Kind 1 forwards
 * a chat menu click, and any other kind builds an ActionBinding.
 */
package com.fennoria.custom_emoji_picker;

import actions.ActionBinding;

import callbacks.PickerSubmitCallback;

import com.fennoria.pf_bsky.chat.BsChatListTapMenuKt;

import coroutines.CoroutineScope;

import functions.NoArgFunction;
import functions.OneArgFunction;
import functions.QuadFunction;

import runtime.ActionContext;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class DeferredValueLambda implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredValueLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onEmojiPickerSubmit((CustomEmojiPickerViewModel) this.first, (CoroutineScope) this.second, (PickerSubmitCallback) this.third);
            case 1:
                return BsChatListTapMenuKt.onChatMenuItemClick((OneArgFunction) this.first, (ConvoDefsConvoView) this.second, (NoArgFunction) this.third);
            default:
                // Both action contexts are read, and the third capture is called, on each invoke,
                // so the binding holds the values current at that moment. The thunk must return a
                // Number, which intValue truncates, so 2.7 gives 2.
                return new ActionBinding((QuadFunction) ((ActionContext) this.first).getValue(), (OneArgFunction) ((ActionContext) this.second).getValue(), ((Number) ((NoArgFunction) this.third).invoke()).intValue());
        }
    }
}
