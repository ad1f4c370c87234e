package com.fennoria.pf_bsky.lists;

import kq.a_2;

/**
 * Stateless callback that returns the message text logged when the floating action button is
 * clicked.
 */
public final class BsListsCollectFlowsAction2
implements a_2 {
    @Override
    public final Object invoke() {
        return BsListsFragment$collectFlows$2$1$1$1.fabClickedMessage();
    }
}
