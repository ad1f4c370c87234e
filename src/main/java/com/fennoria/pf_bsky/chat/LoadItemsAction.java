/*
 * A stateless no-argument function that returns the chat-list-loaded log message on each call.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function0;

public final class LoadItemsAction implements Function0 {
    public LoadItemsAction() {
    }

    @Override
    public Object invoke() {
        return BsChatListViewModel$loadItems$2.getChatListLoadedLogMessage();
    }
}
