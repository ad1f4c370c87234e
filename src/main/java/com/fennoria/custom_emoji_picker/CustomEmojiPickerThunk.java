/*
 * A no-argument thunk over a subject, an action and a detail, whose kind is fixed by the
 * constructor that built it. The first constructor sets kind 0, and invoke then passes the view
 * model, the action and the detail cast to ComposeStateValue to onPickerDialogAction. The second
 * constructor sets kind 1, and invoke then passes the function, the conversation view and the
 * action to selectChatAndDismiss.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_bsky.chat.BsChatListTapMenuKt;

import functions.NoArgFunction;
import functions.OneArgFunction;

import runtime.ActionContext;
import runtime.ComposeStateValue;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

public final class CustomEmojiPickerThunk implements NoArgFunction {
    public final int kind;
    public final Object subject;
    public final NoArgFunction action;
    public final Object detail;

    public CustomEmojiPickerThunk(CustomEmojiPickerViewModel subject, NoArgFunction action, ActionContext detail) {
        this.kind = 0;
        this.subject = subject;
        this.action = action;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onPickerDialogAction((CustomEmojiPickerViewModel) this.subject, this.action, (ComposeStateValue) this.detail);
            default:
                return BsChatListTapMenuKt.selectChatAndDismiss((OneArgFunction) this.subject, (ConvoDefsConvoView) this.detail, this.action);
        }
    }

    /**
     * Builds kind 1; its parameter order differs from the first constructor, with detail given
     * before action.
     */
    public CustomEmojiPickerThunk(OneArgFunction subject, ConvoDefsConvoView detail, NoArgFunction action) {
        this.kind = 1;
        this.subject = subject;
        this.detail = detail;
        this.action = action;
    }
}
