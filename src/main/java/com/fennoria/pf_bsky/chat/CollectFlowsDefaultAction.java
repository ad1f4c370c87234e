/*
 * A stateless no-argument function that returns the not-current-fragment message each time it is
 * invoked.
 */
package com.fennoria.pf_bsky.chat;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsDefaultAction implements Function0 {
    public CollectFlowsDefaultAction() {
    }

    @Override
    public Object invoke() {
        return BsChatListFragment$collectFlows$2$1$1$1.notCurrentFragmentMessage();
    }
}
