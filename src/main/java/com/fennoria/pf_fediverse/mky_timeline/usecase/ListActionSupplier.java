/*
 * No-argument callback that carries a List and a kind code, and passes the list to either a
 * publish view model call or a conversation loader call.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

import functions.NoArgFunction;

public final class ListActionSupplier implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final List items;

    public ListActionSupplier(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any nonzero kind selects the publish call; only kind 0 selects the conversation loader.
        if (this.kind != 0) {
            return MisskeyPublishViewModel.publishListAction(this.items);
        }
        return MkyConversationLoader2.conversationListAction(this.items);
    }
}
