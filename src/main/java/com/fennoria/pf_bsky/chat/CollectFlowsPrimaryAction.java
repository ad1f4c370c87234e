/*
 * A stateless no-argument function that returns fabClickedMessage() on every call.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsPrimaryAction implements Function0 {
    public CollectFlowsPrimaryAction() {
    }

    @Override
    public Object invoke() {
        return BsChatListFragment$collectFlows$2$1$1$1.fabClickedMessage();
    }
}
