/*
 * Returns the result of fabClickedMessage on each invocation; it holds no state and takes no
 * input.
 */
package com.fennoria.pf_bsky.lists;

import kotlin.jvm.functions.Function0;

public final class BsListsCollectFlowsAction2
implements Function0 {
    @Override
    public final Object invoke() {
        return BsListsFragment$collectFlows$2$1$1$1.fabClickedMessage();
    }
}
