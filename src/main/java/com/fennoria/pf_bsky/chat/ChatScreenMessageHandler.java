/*
 * With kind 0, asks the chat view model to translate a message view. With any other kind, has a
 * lists fragment log and reload when given Unit.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

public final class ChatScreenMessageHandler implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * target comes first and kind second, the reverse of several sibling handlers that take kind
     * last.
     */
    public ChatScreenMessageHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.translateMessage((BsChatViewModel) target, (ConvoDefsMessageView) value);
            default:
                return MstListsFragment.logAndReload((MstListsFragment) target, (Unit) value);
        }
    }
}
