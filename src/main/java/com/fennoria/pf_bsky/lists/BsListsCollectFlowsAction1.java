/*
 * Returns the result of notCurrentFragmentMessage each time it is invoked; it takes no arguments
 * and holds no state.
 */
package com.fennoria.pf_bsky.lists;

import kotlin.jvm.functions.Function0;

public final class BsListsCollectFlowsAction1
implements Function0 {
    @Override
    public final Object invoke() {
        return BsListsFragment$collectFlows$2$1$1$1.notCurrentFragmentMessage();
    }
}
