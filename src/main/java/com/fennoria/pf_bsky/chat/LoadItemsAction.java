package com.fennoria.pf_bsky.chat;

import functions.NoArgFunction;

/**
 * Supplies the log message written after the chat list loads.
 */
public final class LoadItemsAction implements NoArgFunction {
    public LoadItemsAction() {
    }

    @Override
    public Object invoke() {
        return BsChatListViewModel$loadItems$2.getChatListLoadedLogMessage();
    }
}
