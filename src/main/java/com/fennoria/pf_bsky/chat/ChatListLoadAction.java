/*
 * A no-argument function that builds one of two messages from a captured id and target. Kind 0
 * builds a reload log for a BsChatListViewModel, and kind 1 formats a list member id message from
 * a string.
 */
package com.fennoria.pf_bsky.chat;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;

import kotlin.jvm.functions.Function0;

public final class ChatListLoadAction implements Function0 {
    public final int kind;
    public final long listId;
    public final Object target;

    public ChatListLoadAction(final BsChatListViewModel target, final long listId) {
        this.kind = 0;
        this.target = target;
        this.listId = listId;
    }

    /**
     * The long-first parameter order distinguishes this constructor from the view-model one.
     */
    public ChatListLoadAction(final long listId, final String target) {
        this.kind = 1;
        this.listId = listId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return BsChatListViewModel.buildReloadConvoListLog(
                        (BsChatListViewModel) this.target, this.listId);
            default:
                return MstListMemberPresenter.formatListMemberIdMessage(
                        this.listId, (String) this.target);
        }
    }
}
