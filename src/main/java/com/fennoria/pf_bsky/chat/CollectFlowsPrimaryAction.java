package com.fennoria.pf_bsky.chat;

import functions.NoArgFunction;

/**
 * Supplies the log message for a FAB click.
 */
public final class CollectFlowsPrimaryAction implements NoArgFunction {
    public CollectFlowsPrimaryAction() {
    }

    @Override
    public Object invoke() {
        return BsChatListFragment$collectFlows$2$1$1$1.fabClickedMessage();
    }
}
